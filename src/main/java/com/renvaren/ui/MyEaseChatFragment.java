/*
 * Chat screen fragment that inflates its own layout and adds a video item to the input bar's
 * extend menu. Tapping that item calls selectVideo, which opens a PictureSelector gallery for one
 * video under request code 189. When a result for that code comes back to onMyActivityResult,
 * sendMedia turns each picked video into a video message with a thumbnail and its duration.
 */
package com.renvaren.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.mvpframework.X;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.renvaren.base.utils.bitmap.ImageInfoUtils;
import com.renvaren.base.view.SelectImageView;

import java.io.File;
import java.util.List;

/**
 * MyEaseChatFragment 聊天页面
 */
public class MyEaseChatFragment extends EaseChatFragment {


    private static final int ITEM_VIDEO = 11;
    private static final int ITEM_FILE = 12;
    private static final int ITEM_VOICE_CALL = 13;
    private static final int ITEM_VIDEO_CALL = 14;
    private static final int ITEM_CONFERENCE_CALL = 15;
    private static final int ITEM_LIVE = 16;

    private static final int REQUEST_CODE_SELECT_VIDEO = 11;
    private static final int REQUEST_CODE_SELECT_FILE = 12;
    private static final int REQUEST_CODE_GROUP_DETAIL = 13;
    private static final int REQUEST_CODE_CONTEXT_MENU = 14;
    private static final int REQUEST_CODE_SELECT_AT_USER = 15;

    private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 1;
    private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 2;
    private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 3;
    private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 4;
    private static final int MESSAGE_TYPE_CONFERENCE_INVITE = 5;
    private static final int MESSAGE_TYPE_LIVE_INVITE = 6;
    private static final int MESSAGE_TYPE_RECALL = 9;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.msdy_hx_my_ease_fragment_chat, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, boolean roaming) {
        // Stores the flag in the inherited isRoaming field before inflating; apart from this step,
        // this variant behaves like the three-argument one.
        isRoaming = roaming;
        return inflater.inflate(R.layout.msdy_hx_my_ease_fragment_chat, container, false);
    }

    @Override
    protected void registerExtendMenuItem() {
        // Calls super first so the inherited menu items stay registered, then adds the video item
        // under ITEM_VIDEO, the id the listener below matches.
        super.registerExtendMenuItem();
        inputMenu.registerExtendMenuItem(R.string.attach_video, R.drawable.em_chat_video_selector, ITEM_VIDEO, extendMenuItemClickListener);
    }

    /**
     * Field initializers run during construction, so the listener exists before
     * registerExtendMenuItem hands it to the menu; any id other than ITEM_VIDEO is ignored.
     */
    private EaseChatExtendMenu.EaseChatExtendMenuItemClickListener extendMenuItemClickListener = new EaseChatExtendMenu.EaseChatExtendMenuItemClickListener() {

        @Override
        public void onClick(int itemId, View view) {
            if (itemId == ITEM_VIDEO) {
                selectVideo();
            }
        }
    };

    private void selectVideo() {
        Activity mActivity = getActivity();
        // getActivity() returns null while the fragment is detached, and the picker needs an
        // Activity to start from.
        if (mActivity == null) {
            return;
        }
        // Compression output goes to a LubanImg folder in the app cache; mkdirs creates it and any
        // missing parents, and just returns false when it already exists.
        File mFile  = new File(mActivity.getCacheDir().getAbsolutePath(), "LubanImg");
        mFile.mkdirs();
        // Shows videos only and allows exactly one pick (min and max both 1), with clips and
        // recordings capped at 60 seconds; forResult launches the picker under request code 189.
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(1)// 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .compress(true)// 是否压缩
                .glideOverride(120, 120)// glide 加载宽高
                .hideBottomControls(true)
                .isGif(true)
                .compressSavePath(mFile.getAbsolutePath())//压缩图片保存地址
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .minimumCompressSize(300)// 小于300kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .videoMaxSecond(60)
                .recordVideoSecond(60)
                .forResult(189);//结果回调 request code
    }




    public void onMyActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; cancelled or failed results fall through both switches and do
        // nothing.
        switch (resultCode) {
            case Activity.RESULT_OK:
                List<LocalMedia> selectList = null;
                switch (requestCode) {
                    case 189:
                        // Request code 189 matches the one selectVideo passes to forResult;
                        // obtainMultipleResult reads the picked media list out of the result
                        // intent.
                        selectList = PictureSelector.obtainMultipleResult(data);
                        sendMedia(selectList);
                        break;
                }
                break;
        }
    }


    public void sendMedia(List<LocalMedia> selectList) {
        // A null list throws NullPointerException at size(); an empty list sends nothing.
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia media = selectList.get(i);
            // For images other than GIFs, the compressed path takes precedence over the cropped
            // path; GIFs keep their original path.
            if (PictureMimeType.ofImage() == media.getMimeType()) { // 图片
                if (!PictureMimeType.isGif(media.getPictureType())) {
                    // 不是gif
                    if (media.isCompressed()) {
                        media.setPath(media.getCompressPath());
                    } else {
                        if (media.isCut()) {
                            media.setPath(media.getCutPath());
                        }
                    }
                }
                String path = media.getPath();
                int w = media.getWidth();
                int h = media.getHeight();

            } else if (PictureMimeType.ofVideo() == media.getMimeType()) { // 视频

                String path = media.getPath();
                // Looks for a ready-made thumbnail first; if the returned path is not an existing
                // file, one is generated from the video instead.
                String videoThumbnails = X.rx().getVideoThumbnails(path);
                if(!new File(videoThumbnails).isFile()){
                    videoThumbnails = SelectImageView.createVideoThumbnail(getActivity(), path);
                }
                long size = media.getDuration();
                int[] imageScreenSize = ImageInfoUtils.getImageScreenSize(videoThumbnails);
                int width = imageScreenSize[0];
                int height = imageScreenSize[1];
                // The media duration is narrowed to int and passed as the third argument, after
                // the video path and thumbnail path.
                sendVideoMessage(path, videoThumbnails, (int)size);
            }
        }
    }



}
