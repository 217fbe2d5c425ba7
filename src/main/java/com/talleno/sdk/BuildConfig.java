package com.talleno.sdk;

/**
 * 构建配置（Maven 不生成 BuildConfig，此处为手写的同名类）
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
