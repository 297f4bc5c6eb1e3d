/*
 * Adds nothing to DeviceNoParams; its toString prints GetConfigParams(deviceNo=...).
 */
package com.socket.aiwei_controller.pojo;

public class GetConfigParams extends DeviceNoParams {
}
