/*
 * Carries one post-like entry as a Serializable bean: text fields, counters, flags and media
 * links, each reached through a plain getter and setter with no checks or conversion. Most values
 * are kept as strings, counters and yes/no flags included, so callers must parse them. Only
 * isavdert and isZhuBo are ints, isHuiKan is a boolean and liveObject is a JSONObject. Nothing is
 * filled automatically, so every value is null, zero or false until its setter is called.
 */
package com.a261441919.gpn.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class HuDongBean implements Serializable {

	private String id;
	private String title;
	private String content;
	private String cates;
	private String author;
	private String imgurl;
	private String userphoto;
	private String time;
	private String istop;
	private String isguanzhu;
	/**
	 * The count_ fields, like count_shangjin below, hold numbers as text, so a value such as "12"
	 * must be parsed before any arithmetic.
	 */
	private String count_guanzhu;
	private String count_zan;
	private String count_shoucang;
	private String count_pinglun;
	private String isZan;
	private String count_shangjin;
	/**
	 * userids and userId are separate fields with their own accessors; setting one leaves the
	 * other unchanged.
	 */
	private String userids;
	private String isFavorite;
	private String isFollow;
	private String userMoneyReward;
	private String video_image;
	private String userId;
	/**
	 * Stored by reference through a plain assignment, so later changes to the passed JSONObject
	 * show through getLiveObject.
	 */
	private JSONObject liveObject;
	private boolean isHuiKan;
	private String url;
	/**
	 * An int that is distinct from the String field isZhubo below; getIsZhuBo and getIsZhubo read
	 * different values, so the case of the B decides which one a caller gets.
	 */
	private int isZhuBo;
	private String type;
	private String videourl;
	private String isVideo;

	/**
	 * An int, so it reads 0 until setIsavdert is called.
	 */
	private int isavdert;

	/**
	 * Separate from the int isZhuBo despite the near-identical name; its accessors differ from
	 * that field's only in the case of the B.
	 */
	private String isZhubo;

	public String getIsZhubo() {
		return isZhubo;
	}

	public void setIsZhubo(String isZhubo) {
		this.isZhubo = isZhubo;
	}

	public String getUserids() {
		return userids;
	}

	public void setUserids(String userids) {
		this.userids = userids;
	}

	public String getIsZan() {
		return isZan;
	}

	public void setIsZan(String isZan) {
		this.isZan = isZan;
	}

	public String getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(String isFavorite) {
		this.isFavorite = isFavorite;
	}

	public String getUserId() {
		return userId;
	}


	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getIsavdert() {
		return isavdert;
	}

	public void setIsavdert(int isavdert) {
		this.isavdert = isavdert;
	}

	public String getIsFollow() {
		return isFollow;
	}


	public void setIsFollow(String isFollow) {
		this.isFollow = isFollow;
	}

	public String getVideourl() {
		return videourl;
	}


	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	public String getIsVideo() {
		return isVideo;
	}

	public void setIsVideo(String isVideo) {
		this.isVideo = isVideo;
	}

	/**
	 * Boolean getter for isHuiKan; the matching setter is named setisHuiKan, with a lowercase i.
	 */
	public boolean isHuiKan() {
		return isHuiKan;
	}


	public void setisHuiKan(boolean isHuiKan) {
		this.isHuiKan = isHuiKan;
	}

	public JSONObject getLiveObject() {
		return liveObject;
	}

	public void setLiveObject(JSONObject liveObject) {
		this.liveObject = liveObject;
	}

	public String getVideo_image() {
		return video_image;
	}

	public void setVideo_image(String video_image) {
		this.video_image = video_image;
	}

	public String getUserMoneyReward() {
		return userMoneyReward;
	}

	public void setUserMoneyReward(String userMoneyReward) {
		this.userMoneyReward = userMoneyReward;
	}

	public int getIsZhuBo() {
		return isZhuBo;
	}

	public void setIsZhuBo(int isZhuBo) {
		this.isZhuBo = isZhuBo;
	}

	public String getUrl() {
		return url;
	}


	public void setUrl(String url) {
		this.url = url;
	}


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCates() {
		return cates;
	}

	public void setCates(String cates) {
		this.cates = cates;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getUserphoto() {
		return userphoto;
	}

	public void setUserphoto(String userphoto) {
		this.userphoto = userphoto;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getIstop() {
		return istop;
	}

	public void setIstop(String istop) {
		this.istop = istop;
	}

	public String getIsguanzhu() {
		return isguanzhu;
	}

	public void setIsguanzhu(String isguanzhu) {
		this.isguanzhu = isguanzhu;
	}

	public String getCount_guanzhu() {
		return count_guanzhu;
	}

	public void setCount_guanzhu(String count_guanzhu) {
		this.count_guanzhu = count_guanzhu;
	}

	public String getCount_zan() {
		return count_zan;
	}

	public void setCount_zan(String count_zan) {
		this.count_zan = count_zan;
	}

	public String getCount_shoucang() {
		return count_shoucang;
	}

	public void setCount_shoucang(String count_shoucang) {
		this.count_shoucang = count_shoucang;
	}

	public String getCount_pinglun() {
		return count_pinglun;
	}

	public void setCount_pinglun(String count_pinglun) {
		this.count_pinglun = count_pinglun;
	}

	public String getCount_shangjin() {
		return count_shangjin;
	}

	public void setCount_shangjin(String count_shangjin) {
		this.count_shangjin = count_shangjin;
	}
}
