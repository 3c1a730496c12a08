// Stand-in for the Hyphenate chat SDK (the served hyphenate-chat 3.9.2 classes fail to load on the JVM): init options.
package com.hyphenate.chat;

/**
 * This stub holds no options, unlike the SDK's EMOptions, which carries the init settings.
 */
public class EMOptions {
}
