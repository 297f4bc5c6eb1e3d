/*
 * Serves one device connection on its own thread. It reads raw chunks from the socket, parses each
 * as a JSON object and answers according to its action field until the device closes the stream,
 * then closes the socket. A connect action registers this socket in SocketHandlerManager under the
 * given deviceNo, which is what later lets send reach the device. A heartbeat action only gets an
 * OK reply.
 */
package com.socket.aiwei_controller.socket;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.socket.aiwei_controller.enums.ResultCode;
import com.socket.aiwei_controller.pojo.DeviceTcpResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SocketService extends Thread {

    private static final Logger log = LoggerFactory.getLogger(SocketService.class);

    Logger logger = LoggerFactory.getLogger(getClass());
    private final Socket socket;

    private String mac;

    public String getMac() {

        return mac;
    }

    public SocketService(Socket socket) {
        this.socket = socket;
    }

    @Override
    public void run() {
        doStart();
    }

    private void doStart() {
        boolean flag = true;
        try {
            InputStream inputStream = socket.getInputStream();
            while (flag) {
                // Each read is taken as one complete message, so a message longer than 1024 bytes,
                // or one split across reads, fails to parse and is answered with FAIL.
                byte[] data = new byte[1024];
                int len;

                while ((len = inputStream.read(data)) != -1) {
                    String message = new String(data, 0, len);
                    log.info("Receive msg from device [msg={}]", message);
                    try {
                        //获取接受传来的数据
                        JSONObject map = JSONObject.parseObject(message);
                        String action = map.getString("action");
                        // A missing action makes this throw NullPointerException, which the catch
                        // below turns into a FAIL reply. Any action other than connect or
                        // heartbeat gets no reply.
                        if (action.equals("connect")) {
                            SocketHandlerManager clientHandlerManager = SocketHandlerManager.getInstance();
                            //加入到客户端连接列表
                            clientHandlerManager.add(map.getString("deviceNo"), socket);
                            log.info("Return result to the device [msg={}]", getResult("connect", ResultCode.OK));
                            socket.getOutputStream().write(getResult("connect", ResultCode.OK).getBytes());
                        } else if (action.equals("heartbeat")) {
                            log.info("Return result to the device [msg={}]", getResult("heartbeat", ResultCode.OK));
                            socket.getOutputStream().write(getResult("heartbeat", ResultCode.OK).getBytes());
                        }

                    } catch (IOException | RuntimeException e) {
                        // Parse errors and write errors both end here with an empty code. If this
                        // write also fails, the exception leaves the read loop and the socket is
                        // closed.
                        log.info("Return result to the device [msg={}]", getResult("", ResultCode.FAIL));
                        socket.getOutputStream().write(getResult("", ResultCode.FAIL).getBytes());
                    }
                }
                // read 返回 -1：设备已关闭连接
                flag = false;
                Thread.sleep(2000);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            logger.info("socket.disConnected");
            try {
                socket.close();
            } catch (IOException e) {
                logger.info("socket.close()");
            }
        }
    }


    /**
     * Builds the reply frame the same way as SocketHandlerManager.send: it measures the JSON with
     * an empty dataLength, then adds the byte count of that number, for example 60 + 2 = "62".
     */
    public String getResult(String code, ResultCode resultCode) {

        Map<String,Object> res = new TreeMap<>();
        DeviceTcpResult result = new DeviceTcpResult(resultCode);
        result.setCode(code);

        res.put("message",result);
        res.put("dataLength", "");
        int length = JSON.toJSONString(res).getBytes().length;
        res.put("dataLength", String.valueOf(length + String.valueOf(length).getBytes().length));
        return JSON.toJSONString(res);

    }
}
