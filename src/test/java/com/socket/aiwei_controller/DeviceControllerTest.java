/*
 * Integration tests for the attendDevice HTTP endpoints and the TCP terminal listener, run in one
 * Spring Boot context with the storage bucket under target/test-bucket. Most HTTP calls go through
 * MockMvc and must answer code 0 and success; the multipart upload goes through TestRestTemplate
 * against the embedded server. A SocketThread is started once on a free port, and terminal tests
 * open raw sockets, send a connect frame, trigger pushes over HTTP and read what arrives. Logging
 * tests inspect stdout captured by OutputCaptureExtension.
 */
package com.socket.aiwei_controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.socket.aiwei_controller.socket.SocketThread;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.util.FileSystemUtils;
import org.springframework.util.LinkedMultiValueMap;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.nullValue;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "cloud.storage.bucket=target/test-bucket")
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class DeviceControllerTest {

    /**
     * The listener's port, set once in startTcp before any test; static because a BeforeAll method
     * must be static here.
     */
    private static int port;

    @Autowired
    private MockMvc mvc;

    @Autowired
    private TestRestTemplate rest;

    @BeforeAll
    static void startTcp() throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Thread thread = new Thread(new SocketThread(port));
        // Daemon, so the listener thread cannot keep the JVM alive after the tests end.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * params are read as name, value pairs, so the count must be even; a repeated name, as
     * roleUuid in sendDevice, adds several values.
     */
    private ResultActions postForm(String uri, String... params) throws Exception {
        var request = post("/attendDevice" + uri);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        // Every call through here fails unless the reply JSON has code 0 and msg success; the
        // ResultActions is returned for further checks.
        return mvc.perform(request).andExpect(jsonPath("$.code").value(0)).andExpect(jsonPath("$.msg").value("success"));
    }

    private static Socket terminal(String message) throws IOException {
        // Connects and sends the message without waiting for a reply; the five-second timeout
        // makes a missing frame fail the read instead of hanging the test.
        Socket socket = new Socket("localhost", port);
        socket.setSoTimeout(5000);
        socket.getOutputStream().write(message.getBytes(StandardCharsets.UTF_8));
        return socket;
    }

    /** Reads one frame and checks that dataLength is the frame's own length in bytes. */
    private static JSONObject readFrame(Socket socket) throws IOException {
        // One read is taken as one whole frame, which holds while a frame fits in 4096 bytes and
        // arrives at once; a 40-byte frame must carry dataLength 40, and only its inner message
        // object is returned.
        byte[] data = new byte[4096];
        int len = socket.getInputStream().read(data);
        assertThat(len).isPositive();
        JSONObject frame = JSON.parseObject(new String(data, 0, len, StandardCharsets.UTF_8));
        assertThat(frame.getString("dataLength")).isEqualTo(String.valueOf(len));
        return frame.getJSONObject("message");
    }

    @Test
    void addAttendDeviceLogsTheTerminal(CapturedOutput output) throws Exception {
        postForm("/addAttendDevice", "deviceNo", "D1", "brand", "b", "type", "2");
        // The expected text ends with a comma, so further fields may follow type in the logged
        // parameters.
        assertThat(output).contains("AddAttendDeviceParams(deviceNo=D1, brand=b, type=2,");
    }

    @Test
    void getConfigAnswersSuccess(CapturedOutput output) throws Exception {
        postForm("/jovisionface/getConfig", "deviceNo", "D1");
        assertThat(output).contains("GetConfigParams(deviceNo=D1)");
    }

    @Test
    void rejectFaceAnswersSuccess(CapturedOutput output) throws Exception {
        postForm("/rejectFace", "status", "0");
        assertThat(output).contains("RejectFaceParams(status=0)");
    }

    @Test
    void addAttendInfoLogsThePictureUrl(CapturedOutput output) throws Exception {
        postForm("/addAttendInfo", "picPath", "D1/p.jpg");
        // Checks that picPath is logged joined onto the storage/ prefix.
        assertThat(output).contains("[url = storage/D1/p.jpg]");
    }

    @Test
    void getQiniuTokenPointsLocalUploadAtHost() throws Exception {
        // The upload URL is the fixed localhost:8080 address, independent of the random port this
        // test server runs on.
        postForm("/jovisionface/getQiniuToken", "key", "D1/p.jpg")
                .andExpect(jsonPath("$.data.cloudStorageType").value("local"))
                .andExpect(jsonPath("$.data.httpMethod").value("POST"))
                .andExpect(jsonPath("$.data.objectKey").value("D1/p.jpg"))
                .andExpect(jsonPath("$.data.contentType").value("multipart/form-data"))
                .andExpect(jsonPath("$.data.url").value("http://localhost:8080/attendDevice/localUpload"))
                .andExpect(jsonPath("$.data.authorization").isNotEmpty());
    }

    @Test
    void getFaceUuidRelationsAnswersTheFacesOfFaceJson() throws Exception {
        // The two role UUIDs must come back in this order, with no further page.
        postForm("/jovisionface/getFaceUuidRelations", "deviceNo", "D1")
                .andExpect(jsonPath("$.data.userFaceList[*].roleUuid").value(contains("role-1001", "role-1002")))
                .andExpect(jsonPath("$.data.isHasNextPage").value(false));
    }

    @Test
    void getOneFaceUuidRelationAnswersTheFaceOfAKnownRoleUuidOnly() throws Exception {
        postForm("/jovisionface/getOneFaceUuidRelation", "roleUuid", "role-1002")
                .andExpect(jsonPath("$.data.userName").value("Li Si"))
                .andExpect(jsonPath("$.data.qiniuPic").value("face/1002.jpg"));
        // An unknown role UUID still answers success, with data null rather than an error.
        postForm("/jovisionface/getOneFaceUuidRelation", "roleUuid", "role-9999").andExpect(jsonPath("$.data").value(nullValue()));
    }

    /** Goes through the embedded server, whose multipart files are what the terminals upload. */
    @Test
    void localUploadStoresTheFileInsideTheBucketOnly() throws Exception {
        Path bucket = Paths.get("target/test-bucket");
        // Starts from an empty bucket so the existence checks below see only this test's writes.
        FileSystemUtils.deleteRecursively(bucket);
        var form = new LinkedMultiValueMap<String, Object>();
        form.add("objectKey", "D1/up.jpg");
        // The anonymous subclass supplies a file name; without one the part would not be sent as a
        // file.
        form.add("file", new ByteArrayResource("picture".getBytes(StandardCharsets.UTF_8)) {
            @Override
            public String getFilename() {
                return "up.jpg";
            }
        });
        HttpHeaders headers = new HttpHeaders();
        headers.set("Authorization", "wrong");
        // A wrong Authorization header makes the upload fail with status 500 and write nothing.
        assertThat(rest.postForEntity("/attendDevice/localUpload", new HttpEntity<>(form, headers), String.class).getStatusCodeValue()).isEqualTo(500);
        assertThat(bucket.resolve("D1/up.jpg")).doesNotExist();

        headers.set("Authorization", uploadAuthorization("D1/up.jpg"));
        // With the token issued for the same key, the upload answers code 0 and the bytes land at
        // bucket/D1/up.jpg.
        assertThat(rest.postForObject("/attendDevice/localUpload", new HttpEntity<>(form, headers), JSONObject.class).getInteger("code")).isZero();
        assertThat(Files.readString(bucket.resolve("D1/up.jpg"))).isEqualTo("picture");

        // Even a correctly signed key that climbs out of the bucket with .. must be refused,
        // leaving no target/x.jpg.
        form.set("objectKey", "../x.jpg");
        headers.set("Authorization", uploadAuthorization("../x.jpg"));
        assertThat(rest.postForEntity("/attendDevice/localUpload", new HttpEntity<>(form, headers), String.class).getStatusCodeValue()).isEqualTo(500);
        assertThat(Paths.get("target/x.jpg")).doesNotExist();
    }

    /**
     * Asks getQiniuToken for the key and returns its authorization, so the upload is signed with
     * whatever scheme the service issues.
     */
    private String uploadAuthorization(String key) throws Exception {
        String body = postForm("/jovisionface/getQiniuToken", "key", key).andReturn().getResponse().getContentAsString();
        return JSON.parseObject(body).getJSONObject("data").getString("authorization");
    }

    @Test
    void tcpConnectIsAnswered() throws Exception {
        // A connect frame registers the terminal under its deviceNo; the reply echoes the action
        // as code with result 0.
        try (Socket socket = terminal("{\"action\":\"connect\",\"deviceNo\":\"T1\"}")) {
            JSONObject reply = readFrame(socket);
            assertThat(reply.getString("code")).isEqualTo("connect");
            assertThat(reply.getIntValue("result")).isEqualTo(0);
        }
    }

    @Test
    void tcpHeartbeatIsAnswered() throws Exception {
        try (Socket socket = terminal("{\"action\":\"heartbeat\"}")) {
            assertThat(readFrame(socket).getString("code")).isEqualTo("heartbeat");
            // Half-closing the client side must make the server close the connection, seen here as
            // end of stream.
            socket.shutdownOutput();
            assertThat(socket.getInputStream().read()).isEqualTo(-1);
        }
    }

    @Test
    void tcpListenerOnATakenPortFailsToStart() {
        // The port is still held by the listener from startTcp, so a second SocketThread on it
        // must throw from its constructor.
        assertThrows(UncheckedIOException.class, () -> new SocketThread(port));
    }

    @Test
    void sendSnapshotPushesTheCommandDownTheTerminalsConnection() throws Exception {
        try (Socket socket = terminal("{\"action\":\"connect\",\"deviceNo\":\"T4\"}")) {
            // The connect reply is read and dropped so the next read sees only the pushed command.
            readFrame(socket);
            postForm("/sendSnapshot", "deviceNo", "T4");
            // The snapshot push holds nothing but the code.
            assertThat(readFrame(socket)).isEqualTo(JSON.parseObject("{\"code\":\"snapshot\"}"));
        }
    }

    @Test
    void sendDevicePushesFacesDownTheTerminalsConnection() throws Exception {
        try (Socket socket = terminal("{\"action\":\"connect\",\"deviceNo\":\"T2\"}")) {
            readFrame(socket);
            postForm("/sendDevice", "deviceNo", "T2", "code", "add", "kid", "7", "roleUuid", "r1", "roleUuid", "r2");
            JSONObject message = readFrame(socket);
            // kid arrives as a number and both roleUuid values as an array, while deviceNo is
            // absent from the frame.
            assertThat(message).isEqualTo(JSON.parseObject("{\"code\":\"add\",\"kid\":7,\"roleUuid\":[\"r1\",\"r2\"]}"));
        }
    }

    @Test
    void reconnectUnderTheSameDeviceNoClosesTheOldConnection() throws Exception {
        try (Socket old = terminal("{\"action\":\"connect\",\"deviceNo\":\"T3\"}")) {
            readFrame(old);
            try (Socket current = terminal("{\"action\":\"connect\",\"deviceNo\":\"T3\"}")) {
                readFrame(current);
                // The second connect under T3 must close the first socket, and later pushes for T3
                // go only to the new one.
                assertThat(old.getInputStream().read()).isEqualTo(-1);
                postForm("/sendSnapshot", "deviceNo", "T3");
                assertThat(readFrame(current).getString("code")).isEqualTo("snapshot");
            }
        }
    }

    @Test
    void snapShotStoresTheFaceInsideTheBucketOnly() throws Exception {
        Path bucket = Paths.get("target/test-bucket");
        FileSystemUtils.deleteRecursively(bucket);
        mvc.perform(post("/attendDevice/snapShot").contentType(MediaType.APPLICATION_JSON)
                .content("{\"deviceNo\":\"D1\",\"face\":\"aGVsbG8=\"}")).andExpect(jsonPath("$.code").value(0));
        // Exactly one file must appear under the device folder, named F plus digits with a .jpg
        // extension, holding the decoded face.
        File[] saved = bucket.resolve("D1").toFile().listFiles();
        assertThat(saved).hasSize(1);
        assertThat(saved[0].getName()).matches("F\\d+\\.jpg");
        assertThat(Files.readString(saved[0].toPath())).isEqualTo("hello");

        // A deviceNo containing .. must make the request throw and leave no D2 folder beside the
        // bucket in target.
        assertThrows(Exception.class, () -> mvc.perform(post("/attendDevice/snapShot").contentType(MediaType.APPLICATION_JSON)
                .content("{\"deviceNo\":\"../D2\",\"face\":\"aGVsbG8=\"}")));
        assertThat(Arrays.asList(Paths.get("target").toFile().list())).doesNotContain("D2");
    }
}
