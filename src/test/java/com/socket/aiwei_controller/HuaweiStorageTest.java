/*
 * Starts the application with huawei storage settings and checks the upload token it hands out: a
 * PUT to the bucket host under the object key, a content type chosen by extension, and an
 * authorization the test recomputes with CommonUtil.signWithHmacSha1. A third test pins the signer
 * itself to a fixed HMAC-SHA1 result.
 */
package com.socket.aiwei_controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.socket.aiwei_controller.util.CommonUtil;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

@SpringBootTest(properties = {"cloud.storage.type=huawei", "cloud.storage.bucket=bkt", "cloud.storage.accesskey=AK",
        "cloud.storage.secretkey=SK", "cloud.storage.host=https://bkt.example"})
@AutoConfigureMockMvc
class HuaweiStorageTest {

    @Autowired
    private MockMvc mvc;

    private JSONObject token(String key) throws Exception {
        String body = mvc.perform(post("/attendDevice/jovisionface/getQiniuToken").param("key", key))
                .andReturn().getResponse().getContentAsString();
        return JSON.parseObject(body).getJSONObject("data");
    }

    @Test
    void getQiniuTokenSignsAPutOfTheKey() throws Exception {
        JSONObject auth = token("D1/p.png");
        assertThat(auth.getString("httpMethod")).isEqualTo("PUT");
        assertThat(auth.getString("contentType")).isEqualTo("image/png");
        assertThat(auth.getString("url")).isEqualTo("https://bkt.example/D1/p.png");
        // The signed text is the method, an empty field, the content type, the reply's own date
        // and then /bucket/key; using the returned date keeps the check independent of the clock.
        String canonical = "PUT\n\nimage/png\n" + auth.getString("date") + "\n/bkt/D1/p.png";
        assertThat(auth.getString("authorization")).isEqualTo("OBS AK:" + CommonUtil.signWithHmacSha1("SK", canonical));
    }

    @Test
    void unknownOrMissingExtensionIsSignedAsOctetStream() throws Exception {
        assertThat(token("D1/p.raw").getString("contentType")).isEqualTo("application/octet-stream");
        assertThat(token("D1/p").getString("contentType")).isEqualTo("application/octet-stream");
    }

    @Test
    void signatureIsBase64OfHmacSha1() {
        // A fixed key and message with a known digest; swapping key and data or changing the
        // encoding would change the result.
        assertThat(CommonUtil.signWithHmacSha1("Jefe", "what do ya want for nothing?")).isEqualTo("7/zfauXrL6LSdBbV8YTfnCWafHk=");
    }
}
