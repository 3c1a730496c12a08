/*
 * Presenter for the about-us screen; adds no members to BasePresenter.
 */
package com.cyrovan.foresighttower.ui.main.about;

import com.cyrovan.foresighttower.base.BasePresenter;

public class AboutUsPresenter extends BasePresenter<AboutUsView> {

}
