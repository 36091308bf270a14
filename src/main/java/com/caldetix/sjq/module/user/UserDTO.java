/*
 * Serializable, mutable bean carrying one user's account, shop and session fields, plus nested
 * InfoDTO and ShopInfoDTO objects and a list of ItemImageDTO images. Each getter and setter
 * returns or stores its value exactly as given, with no validation, conversion or copying, so
 * callers may fill fields in any order. Wrapper-typed fields can be null, while primitive ones
 * default to 0 or false. Nothing here links related fields such as shopId with shopName or roleId
 * with roles; callers keep them consistent.
 */
package com.caldetix.sjq.module.user;

import com.caldetix.sjq.module.item.ItemImageDTO;
import com.caldetix.sjq.module.login.InfoDTO;
import com.caldetix.sjq.module.shop.ShopInfoDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

//CHECKSTYLE:OFF
public class UserDTO implements Serializable {
	
	/**
	 * With no serialVersionUID declared, Java derives one from the class's shape, so adding,
	 * removing or retyping a field changes it and older serialized copies stop deserializing.
	 * userId is a Long, so an unset id is null, and unboxing it into a long without a check throws
	 * NullPointerException.
	 */
	private Long userId;

	private Long shopId;

	private String shopName;

	private String username;

	private String nickName;

	private String password;

	private String roles;

	private Long roleId;

	private String sfzm;

	/**
	 * A Date here, while ShopSalerDTO keeps birthday as a String; the reference is stored and
	 * returned as is, so later mutation of that Date shows through.
	 */
	private Date birthday;

	private String telephone;

	private String passwordNew;

	private String memo;

	/**
	 * Boolean, not boolean, so it has three states: null, true and false. A caller writing if
	 * (dto.getInitPwd()) throws NullPointerException when it was never set.
	 */
	private Boolean initPwd;

	/**
	 * registTime, loginTime and syncTime are plain Strings that are neither parsed nor checked
	 * here, unlike updatedOn, which is a Date.
	 */
	private String registTime;

	private String loginTime;

	/**
	 * A nullable Double, whereas ShopSalerDTO uses a primitive double; passing a null total to
	 * that DTO's setter auto-unboxes and throws NullPointerException.
	 */
	private Double totalSales;

	private String mdAddress;

	private String syncTime;

	/**
	 * used, maxOnlineItemCount, shopType and performanceType are primitives: when never set they
	 * read as false or 0, which cannot be told apart from a value explicitly set that way.
	 */
	private boolean used;

	private int maxOnlineItemCount;

	private int shopType;

	private int performanceType;

	private String imageUrl;

	private String token;

	/**
	 * A primitive long that stays 0 until set; this class attaches no unit or meaning to it.
	 */
	private long expiredTime;

	private String version;

	/**
	 * forceUpgrade and suggestUpgrade are independent booleans, and nothing here stops both being
	 * true at once.
	 */
	private boolean forceUpgrade;

	private boolean suggestUpgrade;

	private String notictInfo;

	private String appLink;

	/**
	 * Serializing a whole UserDTO works only if this InfoDTO, the ShopInfoDTO and every
	 * ItemImageDTO in userImages are serializable too; otherwise writing the object throws
	 * NotSerializableException.
	 */
	private InfoDTO infoDTO;

	private ShopInfoDTO shopInfoDTO;

	/**
	 * The list reference is kept and returned as is, so edits through the getter's result change
	 * this DTO; it is null until set.
	 */
	private List<ItemImageDTO> userImages;

	private Date updatedOn;

	private String verifyCode;

	private String jobNumber;

	/**
	 * Another nullable Boolean, so null needs its own check before unboxing.
	 */
	private Boolean receivables;
	
	


	public String getAppLink() {
		return appLink;
	}

	public Date getBirthday() {
		return birthday;
	}

	public long getExpiredTime() {
		return expiredTime;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public InfoDTO getInfoDTO() {
		return infoDTO;
	}

	/**
	 * Returns the Boolean itself, so callers get null, not false, when initPwd was never set.
	 */
	public Boolean getInitPwd() {
		return initPwd;
	}

	public String getJobNumber() {
		return jobNumber;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public int getMaxOnlineItemCount() {
		return maxOnlineItemCount;
	}

	public String getMdAddress() {
		return mdAddress;
	}

	public String getMemo() {
		return memo;
	}

	public String getNickName() {
		return nickName;
	}

	public String getNotictInfo() {
		return notictInfo;
	}

	public String getPassword() {
		return password;
	}

	public String getPasswordNew() {
		return passwordNew;
	}

	public int getPerformanceType() {
		return performanceType;
	}

	public Boolean getReceivables() {
		return receivables;
	}

	public String getRegistTime() {
		return registTime;
	}

	public Long getRoleId() {
		return roleId;
	}

	public String getRoles() {
		return roles;
	}

	public String getSfzm() {
		return sfzm;
	}

	public Long getShopId() {
		return shopId;
	}

	public ShopInfoDTO getShopInfoDTO() {
		return shopInfoDTO;
	}

	public String getShopName() {
		return shopName;
	}

	public int getShopType() {
		return shopType;
	}

	public String getSyncTime() {
		return syncTime;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getToken() {
		return token;
	}

	public Double getTotalSales() {
		return totalSales;
	}

	public Date getUpdatedOn() {
		return updatedOn;
	}

	public Long getUserId() {
		return userId;
	}

	public List<ItemImageDTO> getUserImages() {
		return userImages;
	}

	public String getUsername() {
		return username;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public String getVersion() {
		return version;
	}

	public boolean isForceUpgrade() {
		return forceUpgrade;
	}

	public boolean isSuggestUpgrade() {
		return suggestUpgrade;
	}

	public boolean isUsed() {
		return used;
	}

	public void setAppLink(String appLink) {
		this.appLink = appLink;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public void setExpiredTime(long expiredTime) {
		this.expiredTime = expiredTime;
	}

	public void setForceUpgrade(boolean forceUpgrade) {
		this.forceUpgrade = forceUpgrade;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setInfoDTO(InfoDTO infoDTO) {
		this.infoDTO = infoDTO;
	}

	public void setInitPwd(Boolean initPwd) {
		this.initPwd = initPwd;
	}

	public void setJobNumber(String jobNumber) {
		this.jobNumber = jobNumber;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public void setMaxOnlineItemCount(int maxOnlineItemCount) {
		this.maxOnlineItemCount = maxOnlineItemCount;
	}

	public void setMdAddress(String mdAddress) {
		this.mdAddress = mdAddress;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setNotictInfo(String notictInfo) {
		this.notictInfo = notictInfo;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPasswordNew(String passwordNew) {
		this.passwordNew = passwordNew;
	}

	public void setPerformanceType(int performanceType) {
		this.performanceType = performanceType;
	}

	public void setReceivables(Boolean receivables) {
		this.receivables = receivables;
	}

	public void setRegistTime(String registTime) {
		this.registTime = registTime;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

	public void setRoles(String roles) {
		this.roles = roles;
	}

	public void setSfzm(String sfzm) {
		this.sfzm = sfzm;
	}

	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}

	public void setShopInfoDTO(ShopInfoDTO shopInfoDTO) {
		this.shopInfoDTO = shopInfoDTO;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setShopType(int shopType) {
		this.shopType = shopType;
	}

	public void setSuggestUpgrade(boolean suggestUpgrade) {
		this.suggestUpgrade = suggestUpgrade;
	}

	public void setSyncTime(String syncTime) {
		this.syncTime = syncTime;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setTotalSales(Double totalSales) {
		this.totalSales = totalSales;
	}

	public void setUpdatedOn(Date updatedOn) {
		this.updatedOn = updatedOn;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setUserImages(List<ItemImageDTO> userImages) {
		this.userImages = userImages;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Nested objects and the image list print through their own toString, and the four masked
	 * fields show **** even when null, so the output never reveals whether they were set.
	 */
	@Override
	public String toString() {
		// Builds the text from every field, in declaration order, through the getters, except that
		// password, passwordNew, token and verifyCode are masked. Unset object fields print as null
		// and primitives as 0 or false. A field added to the class must also be added here by hand.
		return "UserDTO(userId=" + getUserId() + ", shopId=" + getShopId()
				+ ", shopName=" + getShopName() + ", username=" + getUsername()
				+ ", nickName=" + getNickName() + ", password=****"
				+ ", roles=" + getRoles() + ", roleId=" + getRoleId()
				+ ", sfzm=" + getSfzm() + ", birthday=" + getBirthday()
				+ ", telephone=" + getTelephone() + ", passwordNew="
				+ "****, memo=" + getMemo() + ", initPwd="
				+ getInitPwd() + ", registTime=" + getRegistTime()
				+ ", loginTime=" + getLoginTime() + ", totalSales="
				+ getTotalSales() + ", mdAddress=" + getMdAddress()
				+ ", syncTime=" + getSyncTime() + ", used=" + isUsed()
				+ ", maxOnlineItemCount=" + getMaxOnlineItemCount()
				+ ", shopType=" + getShopType() + ", performanceType="
				+ getPerformanceType() + ", imageUrl=" + getImageUrl()
				+ ", token=****, expiredTime=" + getExpiredTime()
				+ ", version=" + getVersion() + ", forceUpgrade="
				+ isForceUpgrade() + ", suggestUpgrade=" + isSuggestUpgrade()
				+ ", notictInfo=" + getNotictInfo() + ", appLink="
				+ getAppLink() + ", infoDTO=" + getInfoDTO()
				+ ", shopInfoDTO=" + getShopInfoDTO() + ", userImages="
				+ getUserImages() + ", updatedOn=" + getUpdatedOn()
				+ ", verifyCode=****, jobNumber="
				+ getJobNumber() + ", receivables=" + getReceivables() + ")";
	}
	
	


}
//CHECKSTYLE:ON
