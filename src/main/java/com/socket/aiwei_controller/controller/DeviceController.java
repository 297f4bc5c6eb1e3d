/*
 * HTTP endpoints that face devices call, plus two endpoints that push commands to connected
 * devices. Most device callbacks only log the request and return a fixed success envelope; face
 * lists come from JSON resources on the classpath. Uploads take two calls in order: getQiniuToken
 * either signs a cloud PUT with HMAC-SHA1 or issues a random one-time token kept in
 * localAuthorizations, and localUpload then consumes that token before it writes the file under
 * the bucket directory. sendDevice and sendSnapshot pass JSON to SocketHandlerManager by device
 * number. snapShot writes base64 images to disk, and isInsideBucket keeps every disk write inside
 * the bucket directory.
 */
package com.socket.aiwei_controller.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.socket.aiwei_controller.pojo.AddAttendDeviceParams;
import com.socket.aiwei_controller.pojo.AddAttendInfoParams;
import com.socket.aiwei_controller.pojo.DeviceHttpResult;
import com.socket.aiwei_controller.pojo.DeviceNoParams;
import com.socket.aiwei_controller.pojo.GetConfigParams;
import com.socket.aiwei_controller.pojo.GetFaceUuidRelationsParams;
import com.socket.aiwei_controller.pojo.GetOneFaceUuidRelationParams;
import com.socket.aiwei_controller.pojo.GetQiniuTokenParams;
import com.socket.aiwei_controller.pojo.HeaderAuth;
import com.socket.aiwei_controller.pojo.LocalUploadParams;
import com.socket.aiwei_controller.pojo.RejectFaceParams;
import com.socket.aiwei_controller.pojo.SendDeviceParams;
import com.socket.aiwei_controller.pojo.SnapShotInfo;
import com.socket.aiwei_controller.pojo.UserFace;
import com.socket.aiwei_controller.pojo.UserFacePage;
import com.socket.aiwei_controller.socket.SocketHandlerManager;
import com.socket.aiwei_controller.util.CommonUtil;
import com.socket.aiwei_controller.util.DateUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.PropertySource;
import org.springframework.http.HttpMethod;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/attendDevice")
@PropertySource("classpath:/application.yml")
public class DeviceController {

    private static final Logger log = LoggerFactory.getLogger(DeviceController.class);

    /**
     * Chooses the branch in getQiniuToken: "huawei" signs a cloud request, "local" issues a
     * one-time token, and any other value makes the reply carry null data.
     */
    @Value("${cloud.storage.type}")
    private String cloudStorageType;

    /**
     * Has two uses: the bucket name inside the signed string in "huawei" mode, and the local
     * directory that uploads and snapshots are written to.
     */
    @Value("${cloud.storage.bucket}")
    private String cloudStorageBucket;

    /**
     * Written in plain text into the Authorization value, while the secret key below is used only
     * as the HMAC key.
     */
    @Value("${cloud.storage.accesskey}")
    private String cloudStorageAccesskey;

    @Value("${cloud.storage.secretkey}")
    private String cloudStorageSecretkey;

    /**
     * In "huawei" mode it is the base of the object URL; in "local" mode it is returned unchanged
     * as the upload target.
     */
    @Value("${cloud.storage.host}")
    private String cloudStorageHost;

    /**
     * Prefixed, with no separator added, to a record's picPath to build the image URL that is
     * logged.
     */
    @Value("${cloud.storage.server}")
    private String cloudStorageServer;

    /** local 模式下已发放的上传授权：objectKey -> authorization */
    private final Map<String, String> localAuthorizations = Collections.synchronizedMap(new HashMap<>());

    /**
     * 设备上传设备信息接口
     *
     * @param httpServletRequest
     * @param addAttendDeviceParams POST参数
     * @return
     */
    @PostMapping("/addAttendDevice")
    public DeviceHttpResult addAttendDevice(HttpServletRequest httpServletRequest, AddAttendDeviceParams addAttendDeviceParams) {
        log.info("Device Upload Device Information [request][uri={}][params={}]", httpServletRequest.getRequestURI(), addAttendDeviceParams.toString());
        // Nothing from the parameters is kept; every device gets the same reply.
        DeviceHttpResult result = new DeviceHttpResult(0, DateUtils.getDateToString(), "success", "", null);
        log.info("Device Upload Device Information [response][uri={}][body={}]", httpServletRequest.getRequestURI(), JSON.toJSONString(result));
        return result;
    }

    /**
     * 人脸设备配置参数获取接口
     *
     * @param httpServletRequest
     * @param getConfigParams  POST参数
     * @return
     */
    @PostMapping("/jovisionface/getConfig")
    public DeviceHttpResult getConfig(HttpServletRequest httpServletRequest, GetConfigParams getConfigParams) {
        log.info("Device get configuration [request][uri={}][params={}]", httpServletRequest.getRequestURI(), getConfigParams.toString());
        // No configuration is sent back: data is null, so the device gets the same empty success
        // reply as addAttendDevice.
        DeviceHttpResult result = new DeviceHttpResult(0, DateUtils.getDateToString(), "success", "", null);
        log.info("Device get configuration [response][uri={}][body={}]", httpServletRequest.getRequestURI(), JSON.toJSONString(result));
        return result;
    }

    /**
     * 获取所有人脸图像
     *
     * @param httpServletRequest
     * @param getFaceUuidRelationsParams  POST参数
     * @return
     */
    @PostMapping("/jovisionface/getFaceUuidRelations")
    public DeviceHttpResult getFaceUuidRelations(HttpServletRequest httpServletRequest, GetFaceUuidRelationsParams getFaceUuidRelationsParams) throws FileNotFoundException {
        log.info("Device get all face image [request][uri={}][params={}]", httpServletRequest.getRequestURI(), getFaceUuidRelationsParams.toString());
        // 文件读取
        UserFacePage userFacePage;
        // The resource is read again on every call and the paging parameters are never used, so
        // every request returns the same page.
        InputStream is = this.getClass().getResourceAsStream("/json/face.json");
        if (is != null) {
            String jsonStr = CommonUtil.jsonRead(is);
            userFacePage = JSON.parseObject(jsonStr, UserFacePage.class);
        } else {
            // A missing resource gives an empty list with no next page instead of an error.
            userFacePage = new UserFacePage();
            userFacePage.setIsHasNextPage(false);
            userFacePage.setUserFaceList(new ArrayList<>());
        }
        DeviceHttpResult result = new DeviceHttpResult(0, DateUtils.getDateToString(), "success", "", userFacePage);
        log.info("Device get all face image [response][uri={}][body={}]", httpServletRequest.getRequestURI(), JSON.toJSONString(result));
        return result;
    }

    /**
     * 获取单个人脸图像
     *
     * @param httpServletRequest
     * @param getOneFaceUuidRelationParams  POST参数
     * @return
     */
    @PostMapping("/jovisionface/getOneFaceUuidRelation")
    public DeviceHttpResult getOneFaceUuidRelation(HttpServletRequest httpServletRequest, GetOneFaceUuidRelationParams getOneFaceUuidRelationParams) throws FileNotFoundException {
        log.info("Device get one face image [request][uri={}][params={}]", httpServletRequest.getRequestURI(), getOneFaceUuidRelationParams.toString());
        // 文件读取
        UserFace userFace = null;
        // The roleUuid becomes the resource name, so roleUuid "abc" loads /json/abc.json.
        InputStream is = this.getClass().getResourceAsStream("/json/" + getOneFaceUuidRelationParams.getRoleUuid() + ".json");
        // If no resource matches, userFace stays null and the reply is still a success with null
        // data.
        if (is != null) {
            String jsonStr = CommonUtil.jsonRead(is);
            userFace = JSON.parseObject(jsonStr, UserFace.class);
        }
        DeviceHttpResult result = new DeviceHttpResult(0, DateUtils.getDateToString(), "success", "", userFace);
        log.info("Device get one face image[response][uri={}][body={}]", httpServletRequest.getRequestURI(), JSON.toJSONString(result));
        return result;
    }

    /**
     * 同步人脸图像结果返回
     *
     * @param httpServletRequest
     * @param rejectFaceParams  POST参数
     * @return
     */
    @PostMapping("/rejectFace")
    public DeviceHttpResult rejectFace(HttpServletRequest httpServletRequest, RejectFaceParams rejectFaceParams) {
        log.info("Device return synchronize face image result [request][uri={}][params={}]", httpServletRequest.getRequestURI(), rejectFaceParams.toString());
        if (Objects.equals(0, rejectFaceParams.getStatus())) {
        }
        // The reply is the same whatever status the device reports.
        DeviceHttpResult result = new DeviceHttpResult(0, DateUtils.getDateToString(), "success", "", null);
        log.info("Device return synchronize face image result [response][uri={}][body={}]", httpServletRequest.getRequestURI(), JSON.toJSONString(result));
        return result;
    }

    /**
     * 申请文件上传授权
     *
     * @param httpServletRequest
     * @param getQiniuTokenParams  POST参数
     * @return
     */
    @PostMapping("/jovisionface/getQiniuToken")
    public DeviceHttpResult getQiniuToken(HttpServletRequest httpServletRequest, GetQiniuTokenParams getQiniuTokenParams) {
        log.info("Device request image upload authorization [request][uri={}][params={}]", httpServletRequest.getRequestURI(), getQiniuTokenParams.toString());
        // Locale.US keeps day and month names in English for the HTTP Date format; each branch
        // sets the time zone before formatting.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        HeaderAuth headerAuth = null;
        if (Objects.equals("huawei", cloudStorageType)) {
            headerAuth = new HeaderAuth();
            // The pattern prints the literal 'GMT', so the formatter must really use GMT, or local
            // time would be labelled GMT and the signed date would be wrong.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            String dateString = sdf.format(new Date());
            // 扩展字段
            headerAuth.setCloudStorageType(cloudStorageType);
            headerAuth.setDate(dateString);
            headerAuth.setHttpMethod(HttpMethod.PUT.name());
            headerAuth.setObjectKey(getQiniuTokenParams.getKey());
            // The content type is derived from the key and is also part of the signed string, so
            // the device must send this exact value.
            headerAuth.setContentType(CommonUtil.getContentType(getQiniuTokenParams.getKey()));
            headerAuth.setUrl(cloudStorageHost + "/" + getQiniuTokenParams.getKey());
            // 生成公共字符串
            String canonicaStr = headerAuth.getHttpMethod() + "\n\n" + headerAuth.getContentType() + "\n"
                    + dateString + "\n" + "/" + cloudStorageBucket + "/" + getQiniuTokenParams.getKey();
            // The signed string is the method, an empty line, the content type, the date and
            // "/bucket/key". Its HMAC-SHA1 under the secret key goes after the access key in the
            // "OBS access:signature" value, so the device's PUT must repeat the same method,
            // Content-Type and Date.
            String authorization = String.format("OBS %s:%s", cloudStorageAccesskey, CommonUtil.signWithHmacSha1(cloudStorageSecretkey, canonicaStr));
            headerAuth.setAuthorization(authorization);
        } else if (Objects.equals("local", cloudStorageType)) {
            headerAuth = new HeaderAuth();
            // The date is only returned for information here; the local token does not depend on
            // it.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            String dateString = sdf.format(new Date());
            // 扩展字段
            headerAuth.setCloudStorageType(cloudStorageType);
            headerAuth.setDate(dateString);
            // Local uploads are multipart POSTs sent to the host URL, not PUTs to a per-object
            // URL.
            headerAuth.setHttpMethod(HttpMethod.POST.name());
            headerAuth.setObjectKey(getQiniuTokenParams.getKey());
            headerAuth.setContentType("multipart/form-data");
            headerAuth.setUrl(cloudStorageHost);
            // Makes ten letters and digits drawn with SecureRandom; start and end of 0 mean the
            // whole character range, filtered down to letters and digits.
            headerAuth.setAuthorization(RandomStringUtils.random(10, 0, 0, true, true, null, new SecureRandom()));
            // Keyed by object key, so asking again for the same key replaces the earlier token and
            // only the newest one is accepted by localUpload.
            localAuthorizations.put(getQiniuTokenParams.getKey(), headerAuth.getAuthorization());
        }
        DeviceHttpResult result = new DeviceHttpResult(0, DateUtils.getDateToString(), "success", "", headerAuth);
        log.info("Device request image upload authorization [response][uri={}][body={}]", httpServletRequest.getRequestURI(), JSON.toJSONString(result));
        return result;
    }

    /**
     * 识别记录图片上传到本地服务接口
     *
     * @param httpServletRequest
     * @param localUploadParams
     * @return
     */
    @PostMapping("/localUpload")
    public DeviceHttpResult localUpload(HttpServletRequest httpServletRequest, LocalUploadParams localUploadParams) throws IOException {
        log.info("Device upload recognition record image to local service [request][uri={}][params={}][fileSize={}]", httpServletRequest.getRequestURI(), localUploadParams.toString(), localUploadParams.getFile().getSize());
        // remove(key, value) succeeds only when the Authorization header exactly equals the token
        // issued for this key, and it deletes the token, so each token allows one upload. A
        // missing header or an unknown key fails. The token is used up before the path check
        // below, so a rejected path still costs the token.
        if (!localAuthorizations.remove(localUploadParams.getObjectKey(), httpServletRequest.getHeader("Authorization"))) {
            throw new IllegalArgumentException("objectKey has no matching upload authorization");
        }
        // The path is relative to the bucket directory, e.g. bucket "upload" and key "d1/a.jpg"
        // give upload/d1/a.jpg.
        File desFile = new File(cloudStorageBucket + "/" + localUploadParams.getObjectKey());
        // Rejects keys that normalize to somewhere outside the bucket, such as "../x", and keys
        // that name the bucket directory itself.
        if (!isInsideBucket(desFile)) {
            throw new IllegalArgumentException("objectKey points outside the storage directory");
        }
        if (!desFile.getParentFile().exists()) {
            desFile.getParentFile().mkdirs();
        }
        // An absolute path is passed so the file is placed relative to the process working
        // directory, not wherever the multipart implementation resolves relative paths.
        localUploadParams.getFile().transferTo(desFile.getAbsoluteFile());
        DeviceHttpResult result = new DeviceHttpResult(0, DateUtils.getDateToString(), "success", "", null);
        log.info("Device upload recognition record image to local service [response][uri={}][body={}]", httpServletRequest.getRequestURI(), JSON.toJSONString(result));
        return result;
    }

    /**
     * 上传人脸识别记录
     *
     * @param httpServletRequest
     * @param addAttendInfoParams POST参数
     * @return
     */
    @PostMapping("/addAttendInfo")
    public DeviceHttpResult addAttendInfo(HttpServletRequest httpServletRequest, AddAttendInfoParams addAttendInfoParams) {
        log.info("Upload face recognition record [request][uri={}][params={}]", httpServletRequest.getRequestURI(), addAttendInfoParams.toString());
        log.info("Face recognition images[url = {}]", cloudStorageServer + addAttendInfoParams.getPicPath());
        DeviceHttpResult result = new DeviceHttpResult(0, DateUtils.getDateToString(), "success", "", null);
        log.info("Upload face recognition record [response][uri={}][body={}]", httpServletRequest.getRequestURI(), JSON.toJSONString(result));
        return result;
    }

    /**
     * 下发设备
     *
     * @param httpServletRequest
     * @param sendDeviceParams POST参数
     * @return
     */
    @PostMapping("/sendDevice")
    public DeviceHttpResult sendDevice(HttpServletRequest httpServletRequest, SendDeviceParams sendDeviceParams) {
        log.info("Sending face image to device [request][uri={}][params={}]", httpServletRequest.getRequestURI(), sendDeviceParams.toString());
        // One shared manager finds the device connection by device number.
        SocketHandlerManager socketHandlerManager = SocketHandlerManager.getInstance();
        // Serializing the parameters and parsing them back turns the whole request object,
        // deviceNo included, into the JSON message sent to the device.
        JSONObject jsonObject = JSONObject.parseObject(JSONObject.toJSONString(sendDeviceParams));
        socketHandlerManager.send(sendDeviceParams.getDeviceNo(), jsonObject);
        // The outcome of send is not checked, so this reply reports success whether or not the
        // device got the message.
        DeviceHttpResult result = new DeviceHttpResult(0, DateUtils.getDateToString(), "success");
        log.info("Sending face image to device [response][uri={}][body={}]", httpServletRequest.getRequestURI(), JSON.toJSONString(result));
        return result;
    }

    /**
     * 下发设备快照指令
     *
     * @param httpServletRequest
     * @param deviceNoParams POST参数
     * @return
     */
    @PostMapping("/sendSnapshot")
    public DeviceHttpResult sendSnapshot(HttpServletRequest httpServletRequest, DeviceNoParams deviceNoParams) {
        log.info("Send snapshot command to device [request][uri={}][params={}]", httpServletRequest.getRequestURI(), deviceNoParams.toString());
        SocketHandlerManager socketHandlerManager = SocketHandlerManager.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("code", "snapshot");
        // The message is {"code":"snapshot"}; the map is turned into a JSONObject to match the
        // send signature.
        JSONObject jsonObject = JSONObject.parseObject(JSONObject.toJSONString(map));
        socketHandlerManager.send(deviceNoParams.getDeviceNo(), jsonObject);
        DeviceHttpResult result = new DeviceHttpResult(0, DateUtils.getDateToString(), "success");
        log.info("Send snapshot command to device [response][uri={}][body={}]", httpServletRequest.getRequestURI(), JSON.toJSONString(result));
        return result;
    }

    /**
     * 接收设备快照数据
     *
     * @param snapShotInfo POST参数
     * @return
     */
    @RequestMapping(value = "/snapShot")
    public DeviceHttpResult snapShot(@RequestBody SnapShotInfo snapShotInfo, HttpServletRequest httpServletRequest) {
        // This endpoint alone reads a JSON request body through @RequestBody; the others bind
        // request parameters.
        log.info("Received snapshot data [request][uri={}][params={}]", httpServletRequest.getRequestURI(), JSON.toJSONString(snapShotInfo));
        DeviceHttpResult result = new DeviceHttpResult(0, DateUtils.getDateToString(), "success");
        // The filename uses seconds since the epoch, e.g. time 1234 gives F1234.jpg, so two
        // snapshots from one device in the same second write the same file and the later one
        // replaces the earlier.
        long time = System.currentTimeMillis()/1000;
        // With no face data nothing is written, but the reply is still a success.
        if (StringUtils.isNotEmpty(snapShotInfo.getFace())) {
            String snapPath = cloudStorageBucket + "/" + snapShotInfo.getDeviceNo() + "/" + "F" + time + ".jpg";
            // deviceNo is part of the path, so a value such as "../x" is rejected here before
            // anything is written.
            if (!isInsideBucket(new File(snapPath))) {
                throw new IllegalArgumentException("deviceNo points outside the storage directory");
            }
            CommonUtil.base64ToFile(snapPath, snapShotInfo.getFace());
        }
        return result;
    }

    /**
     * Turns both paths into absolute, normalized paths so that ".." segments collapse before
     * comparing. Path.startsWith compares whole name elements, so "upload2/a" is not inside
     * "upload". The equals check rejects a target that resolves to the bucket directory itself,
     * e.g. an empty key.
     */
    private boolean isInsideBucket(File file) {
        Path base = Paths.get(cloudStorageBucket + "/").toAbsolutePath().normalize();
        Path target = file.toPath().toAbsolutePath().normalize();
        return target.startsWith(base) && !target.equals(base);
    }
}
