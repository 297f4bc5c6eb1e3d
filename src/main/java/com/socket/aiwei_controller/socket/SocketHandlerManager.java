/*
 * Keeps each device's live socket, keyed by device number, in one static concurrent map shared
 * across threads. add registers a socket when a device connects, and send later writes
 * length-framed JSON to it.
 */
package com.socket.aiwei_controller.socket;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.Socket;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SocketHandlerManager {

    private static final Logger log = LoggerFactory.getLogger(SocketHandlerManager.class);

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile SocketHandlerManager me;

    public final Integer RETRY_COUNT = 3;

    private static Map<String, Socket> socketMap = new ConcurrentHashMap<>();


    private SocketHandlerManager() {

    }

    public static SocketHandlerManager getInstance() {
        if (me == null) {
            synchronized (SocketHandlerManager.class) {
                if (me == null) {
                    me = new SocketHandlerManager();
                }
            }
        }
        return me;
    }


    public void add(String deviceNo, Socket clientHandler) {
        try {
            // A reconnecting device replaces its old socket, which is closed first so only one
            // connection per device stays registered. A failed close is only printed, and the new
            // socket is stored anyway.
            Socket socket = socketMap.get(deviceNo);
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        socketMap.put(deviceNo, clientHandler);
        log.info("new connect [deviceNo={}]", deviceNo);
    }


    public void send(String deviceNo, JSONObject result) {
        Map<String, Object> map = new TreeMap<>();
        try {
            Socket socket = socketMap.get(deviceNo);
            // For an unknown or closed device, nothing is sent and nothing is logged.
            if (socket != null && !socket.isClosed()) {
                map.put("message", result);
                map.put("dataLength", "");
                // The JSON is measured with an empty dataLength, then the byte count of that
                // number is added, because those digits will fill the empty quotes. For example,
                // 80 bytes plus the 2 bytes of "80" gives dataLength 82. TreeMap puts dataLength
                // before message in the output.
                int length = JSON.toJSONString(map).getBytes().length;
                map.put("dataLength", String.valueOf(length + String.valueOf(length).getBytes().length));
                socket.getOutputStream().write(JSON.toJSONString(map).getBytes());
                log.info("send msg to device success [deviceNo={}][msg={}]", deviceNo, JSON.toJSONString(map));
            }
        } catch (Exception e) {
            log.info("send msg to device fail [deviceNo={}][msg={}]", deviceNo, JSON.toJSONString(map));
            e.printStackTrace();
        }
    }
}
