package com.eltavo.pay.sdk.resources;

/**
 * 资源文件来源
 */
public class ResourceSource {
}
