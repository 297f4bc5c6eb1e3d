/*
 * Boots the Spring web application, then runs the socket listener on port 8888 on the main thread
 * once the context has started.
 */
package com.socket.aiwei_controller;

import com.socket.aiwei_controller.socket.SocketThread;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class AiweiControllerApplication {

    public static void main(String[] args) {
        SpringApplication.run(AiweiControllerApplication.class, args);
        new SocketThread(8888).run();
    }

}
