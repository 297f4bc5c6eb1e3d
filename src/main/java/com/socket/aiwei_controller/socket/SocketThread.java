/*
 * Binds a server socket in the constructor and, when run, accepts clients until the socket is
 * closed, starting a separate thread with a SocketService for each connection.
 */
package com.socket.aiwei_controller.socket;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 服务端建立监听
 */
public class SocketThread implements Runnable {
    Logger logger = LoggerFactory.getLogger(getClass());
    private ServerSocket serverSocket;

    public SocketThread(int port) {
        try {
            serverSocket = new ServerSocket(port);
            logger.info("服务端启动成功，端口：" + port);
        } catch (IOException e) {
            logger.info("服务端启动失败");
            // Rethrown unchecked, so a port that cannot be bound fails construction instead of
            // leaving a null server socket.
            throw new UncheckedIOException(e);
        }
    }

    private void doStart() {
        while (!serverSocket.isClosed()) {
            try {
                Socket client = serverSocket.accept();
                System.out.println("本地ip：" + client.getLocalAddress());
                System.out.println("收到新的客户端请求：" + client.getInetAddress());
                new Thread(new SocketService(client)).start();
            } catch (Exception e) {
                // An accept failure is only printed, and the loop keeps accepting while the socket
                // is open.
                System.out.println("服务端异常");
            }
        }
    }

    @Override
    public void run() {
        doStart();
    }

}
