/*
 * Adds nothing to DeviceNoParams; its toString prints GetFaceUuidRelationsParams(deviceNo=...).
 */
package com.socket.aiwei_controller.pojo;

public class GetFaceUuidRelationsParams extends DeviceNoParams {
}
