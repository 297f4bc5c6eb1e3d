/*
 * Carries the descriptive fields of one device as a mutable value object. The setters return this,
 * so fields can be filled in one chained expression. equals, hashCode and toString all read the
 * same nine fields through the getters, so they stay consistent, and any field added must be added
 * to all three. Two instances are equal only when every field matches, and null matches only null.
 */
package com.socket.aiwei_controller.pojo;

/**
 * Plain mutable holder with no validation, so any field may be left null.
 */
public class AddAttendDeviceParams {
    private String deviceNo;
    private String brand;
    /**
     * Boxed, so it can be null, and equals and hashCode treat null as its own value rather than as
     * zero.
     */
    private Integer type;
    private String cpuVersion;
    private String cpuCoreNum;
    private String screenResolution;
    private String screenSize;
    private String softwareVersion;
    private String qrcodesuport;

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getBrand() {
        return brand;
    }

    public Integer getType() {
        return type;
    }

    public String getCpuVersion() {
        return cpuVersion;
    }

    public String getCpuCoreNum() {
        return cpuCoreNum;
    }

    public String getScreenResolution() {
        return screenResolution;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getQrcodesuport() {
        return qrcodesuport;
    }

    /**
     * Each setter returns this so calls can be chained, for example new
     * AddAttendDeviceParams().setDeviceNo("d1").setType(1).
     */
    public AddAttendDeviceParams setDeviceNo(final String deviceNo) {
        this.deviceNo = deviceNo;
        return this;
    }

    public AddAttendDeviceParams setBrand(final String brand) {
        this.brand = brand;
        return this;
    }

    public AddAttendDeviceParams setType(final Integer type) {
        this.type = type;
        return this;
    }

    public AddAttendDeviceParams setCpuVersion(final String cpuVersion) {
        this.cpuVersion = cpuVersion;
        return this;
    }

    public AddAttendDeviceParams setCpuCoreNum(final String cpuCoreNum) {
        this.cpuCoreNum = cpuCoreNum;
        return this;
    }

    public AddAttendDeviceParams setScreenResolution(final String screenResolution) {
        this.screenResolution = screenResolution;
        return this;
    }

    public AddAttendDeviceParams setScreenSize(final String screenSize) {
        this.screenSize = screenSize;
        return this;
    }

    public AddAttendDeviceParams setSoftwareVersion(final String softwareVersion) {
        this.softwareVersion = softwareVersion;
        return this;
    }

    public AddAttendDeviceParams setQrcodesuport(final String qrcodesuport) {
        this.qrcodesuport = qrcodesuport;
        return this;
    }

    @Override
    public boolean equals(final Object o) {
        // The same reference returns true before any field is read.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here.
        if (!(o instanceof AddAttendDeviceParams)) return false;
        final AddAttendDeviceParams other = (AddAttendDeviceParams) o;
        // Asks the other object whether it accepts this class too. A subclass that overrides
        // canEqual to require its own type will refuse equality with a plain instance in both
        // directions, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        // Each field check is null-safe: both null passes, one null fails, and otherwise the
        // values' own equals decides. Integer compares numeric value, not identity.
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        final Object this$deviceNo = this.getDeviceNo();
        final Object other$deviceNo = other.getDeviceNo();
        if (this$deviceNo == null ? other$deviceNo != null : !this$deviceNo.equals(other$deviceNo)) return false;
        final Object this$brand = this.getBrand();
        final Object other$brand = other.getBrand();
        if (this$brand == null ? other$brand != null : !this$brand.equals(other$brand)) return false;
        final Object this$cpuVersion = this.getCpuVersion();
        final Object other$cpuVersion = other.getCpuVersion();
        if (this$cpuVersion == null ? other$cpuVersion != null : !this$cpuVersion.equals(other$cpuVersion))
            return false;
        final Object this$cpuCoreNum = this.getCpuCoreNum();
        final Object other$cpuCoreNum = other.getCpuCoreNum();
        if (this$cpuCoreNum == null ? other$cpuCoreNum != null : !this$cpuCoreNum.equals(other$cpuCoreNum))
            return false;
        final Object this$screenResolution = this.getScreenResolution();
        final Object other$screenResolution = other.getScreenResolution();
        if (this$screenResolution == null ? other$screenResolution != null : !this$screenResolution.equals(other$screenResolution))
            return false;
        final Object this$screenSize = this.getScreenSize();
        final Object other$screenSize = other.getScreenSize();
        if (this$screenSize == null ? other$screenSize != null : !this$screenSize.equals(other$screenSize))
            return false;
        final Object this$softwareVersion = this.getSoftwareVersion();
        final Object other$softwareVersion = other.getSoftwareVersion();
        if (this$softwareVersion == null ? other$softwareVersion != null : !this$softwareVersion.equals(other$softwareVersion))
            return false;
        final Object this$qrcodesuport = this.getQrcodesuport();
        final Object other$qrcodesuport = other.getQrcodesuport();
        if (this$qrcodesuport == null ? other$qrcodesuport != null : !this$qrcodesuport.equals(other$qrcodesuport))
            return false;
        // Reached only when all nine fields matched.
        return true;
    }

    /**
     * Overridable hook used by equals, and any subclass that adds fields to equality should
     * override it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof AddAttendDeviceParams;
    }

    @Override
    public int hashCode() {
        // Folds in the same fields that equals compares, so equal objects give equal hashes.
        // result starts at 1, and each field does result = result * 59 + hash, with a null field
        // contributing 43. With type and deviceNo both null, the first two steps give 1*59+43 =
        // 102, then 102*59+43 = 6061. int overflow simply wraps.
        final int PRIME = 59;
        int result = 1;
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $deviceNo = this.getDeviceNo();
        result = result * PRIME + ($deviceNo == null ? 43 : $deviceNo.hashCode());
        final Object $brand = this.getBrand();
        result = result * PRIME + ($brand == null ? 43 : $brand.hashCode());
        final Object $cpuVersion = this.getCpuVersion();
        result = result * PRIME + ($cpuVersion == null ? 43 : $cpuVersion.hashCode());
        final Object $cpuCoreNum = this.getCpuCoreNum();
        result = result * PRIME + ($cpuCoreNum == null ? 43 : $cpuCoreNum.hashCode());
        final Object $screenResolution = this.getScreenResolution();
        result = result * PRIME + ($screenResolution == null ? 43 : $screenResolution.hashCode());
        final Object $screenSize = this.getScreenSize();
        result = result * PRIME + ($screenSize == null ? 43 : $screenSize.hashCode());
        final Object $softwareVersion = this.getSoftwareVersion();
        result = result * PRIME + ($softwareVersion == null ? 43 : $softwareVersion.hashCode());
        final Object $qrcodesuport = this.getQrcodesuport();
        // This is the last field folded in. Reordering these steps changes the hash values but not
        // equality.
        result = result * PRIME + ($qrcodesuport == null ? 43 : $qrcodesuport.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, and fields appear in declaration order.
        return "AddAttendDeviceParams(deviceNo=" + this.getDeviceNo() + ", brand=" + this.getBrand() + ", type=" + this.getType() + ", cpuVersion=" + this.getCpuVersion() + ", cpuCoreNum=" + this.getCpuCoreNum() + ", screenResolution=" + this.getScreenResolution() + ", screenSize=" + this.getScreenSize() + ", softwareVersion=" + this.getSoftwareVersion() + ", qrcodesuport=" + this.getQrcodesuport() + ")";
    }
}
