/*
 * Holds one user profile with the collection-row fields plus a collect flag, voice clip data,
 * skill tags, a verification message and a distance. Setters return this for chaining. updateData
 * copies every field from another instance, while checkSame copies only the fields that differ and
 * reports whether any did. The tag list is the one mutable field: the constructor, setGoodAt,
 * updateData and checkSame copy lists into it, but getGoodAt and clone share it.
 */
package com.belvelor.moyin.MainScene;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class UserInfo implements Cloneable{

    //用户ID
    private int UID;
    //身份ID
    private long ID;
    //身份名字
    private String UserName = "sampleuser";
    //用户头像
    private String UserImg = "sampleuser";
    //性别
    private int Gender;
    //年龄
    private int Age;
    //状态
    private int Status;
    //呼叫类型
    private int callType;
    //星数
    private int starNum;
    //接单数
    private int orderNum;
    //通话费用
    private int talkPrice;
    //语种
    private int languageType;
    //方言
    private int dialectType;
    //自我介绍
    private String Introduction;
    //是否收藏
    private int Collect;
    //语音介绍
    private String VoiceSrc;
    //语音时长
    private int VoiceMs;
    //语音播放时间
    private int VoicePlay;
    //擅长标签
    private List<String> GoodatArray = new LinkedList<>();
    //验证消息
    private String VerifyContent;
    //距离
    private double Distance;

    private static AtomicLong sAtomicLong = new AtomicLong();
    /**
     * Leaves the "sampleuser" defaults, an empty tag list, zero numbers and null Introduction,
     * VoiceSrc and VerifyContent.
     */
    public UserInfo() {
    }

    /**
     * Sets every field except ID and VoicePlay, which stay 0; Goodat is copied element by element,
     * so a later change to the caller's list does not reach this object, and a null Goodat throws
     * on size().
     */
    public UserInfo(int uid, String UserName, String UserImg, int Gender, int Age, int Status, int callType,
                    int starNum, int orderNum, int talkPrice, int languageType, int dialectType, String Introduction,
                    int isCollect, String voicesrc, int voicems, List<String> Goodat, String verifyContent, double Distance
    ) {
        this.UID = uid;
        this.UserName = UserName;
        this.UserImg = UserImg;
        this.Gender = Gender;
        this.Age = Age;
        this.Status = Status;
        this.callType = callType;
        this.starNum = starNum;
        this.orderNum = orderNum;
        this.talkPrice = talkPrice;
        this.languageType = languageType;
        this.dialectType = dialectType;
        this.Introduction = Introduction;
        this.Collect = isCollect;
        this.VoiceSrc = voicesrc;
        this.VoiceMs = voicems;
        // The list was created empty by its field initializer, so clearing leaves it empty before
        // the copy.
        this.GoodatArray.clear();
        for(int i = 0; i < Goodat.size(); ++i)
            this.GoodatArray.add(Goodat.get(i));
        this.VerifyContent = verifyContent;
        this.Distance = Distance;
    }

    public UserInfo setUid(int uid) {
        UID = uid;
        return this;
    }

    public int getUid() {
        return UID;
    }

    public UserInfo setID(long id) {
        ID = id;
        return this;
    }

    public long getID() {
        return ID;
    }

    public String getUserName() {
        return UserName;
    }

    public UserInfo setUserName(String UserName) {
        this.UserName = UserName;
        return this;
    }

    public String getImageUrl() {
        return UserImg;
    }

    public UserInfo setImageUrl(String UserImg) {
        this.UserImg = UserImg;
        return this;
    }

    public int getGender() {
        return Gender;
    }

    public UserInfo setGender(int gender) {
        Gender = gender;
        return this;
    }

    public int getAge() {
        return Age;
    }

    public UserInfo setAge(int age) {
        this.Age = age;
        return this;
    }

    public int getStatus() {
        return Status;
    }

    public UserInfo setStatus(int Status) {
        this.Status = Status;
        return this;
    }

    public int getcallType() {
        return callType;
    }

    public UserInfo setcallType(int callType) {
        this.callType = callType;
        return this;
    }

    public int getstarNum() {
        return starNum;
    }

    public UserInfo setstarNum(int starNum) {
        this.starNum = starNum;
        return this;
    }
    public int getorderNum(){
        return orderNum;
    }

    public UserInfo setorderNum(int orderNum) {
        this.orderNum = orderNum;
        return this;
    }
    public int gettalkPrice(){
        return talkPrice;
    }

    public UserInfo settalkPrice(int talkPrice) {
        this.talkPrice = talkPrice;
        return this;
    }

    public int getLanguageType(){
        return languageType;
    }

    public UserInfo setLanguageType(int languageType) {
        this.languageType = languageType;
        return this;
    }

    public int getDialectType(){
        return dialectType;
    }

    public UserInfo setDialectType(int dialectType) {
        this.dialectType = dialectType;
        return this;
    }

    public String getIntroduction(){
        return Introduction;
    }

    public UserInfo setIntroduction(String Introduction) {
        this.Introduction = Introduction;
        return this;
    }

    public int getCollect(){
        return Collect;
    }

    public UserInfo setCollect(int collect) {
        this.Collect = collect;
        return this;
    }

    public String getVoiceSrc() {
        return VoiceSrc;
    }

    public UserInfo setVoiceSrc(String voiceSrc) {
        this.VoiceSrc = voiceSrc;
        return this;
    }

    public int getVoiceMs() {
        return VoiceMs;
    }

    public UserInfo setVoiceMs(int voiceMs) {
        this.VoiceMs = voiceMs;
        return this;
    }

    public int getVoicePlay(){
        return VoicePlay;
    }

    public UserInfo setVoicePlay(int voicePlay) {
        this.VoicePlay = voicePlay;
        return this;
    }

    /**
     * Returns the internal list itself, so a caller that adds or removes tags changes this object
     * directly.
     */
    public List<String> getGoodAt() {
        return GoodatArray;
    }

    /**
     * Keeps the same list object and replaces its contents, so a list returned earlier by
     * getGoodAt sees the new tags.
     */
    public UserInfo setGoodAt(List<String> goodAt) {
        this.GoodatArray.clear();
        for(int i = 0; i < goodAt.size(); ++i)
            this.GoodatArray.add(goodAt.get(i));
        return this;
    }

    public String getVerifyContent() {
        return VerifyContent;
    }

    public UserInfo setVerifyContent(String verifyContent) {
        this.VerifyContent = verifyContent;
        return this;
    }

    public double getDistance() {
        return Distance;
    }

    public UserInfo setDistance(double distance) {
        this.Distance = distance;
        return this;
    }

    /**
     * Overwrites every field, including ID and VoicePlay, with the other object's values. Strings
     * are shared, but the tag list gets its own copy. Returns this for chaining.
     */
    public UserInfo updateData(UserInfo userinfo){
        UID   			= userinfo.getUid();
        ID 				= userinfo.getID();
        UserName        = userinfo.getUserName();
        UserImg         = userinfo.getImageUrl();
        Gender          = userinfo.getGender();
        Age             = userinfo.getAge();
        Status          = userinfo.getStatus();
        callType        = userinfo.getcallType();
        starNum         = userinfo.getstarNum();
        orderNum        = userinfo.getorderNum();
        talkPrice       = userinfo.gettalkPrice();
        languageType    = userinfo.getLanguageType();
        dialectType     = userinfo.getDialectType();
        Introduction    = userinfo.getIntroduction();
        Collect         = userinfo.getCollect();
        VoiceSrc        = userinfo.getVoiceSrc();
        VoiceMs         = userinfo.getVoiceMs();
        VoicePlay       = userinfo.getVoicePlay();
        // 复制标签列表，避免与其他对象共用同一个列表
        GoodatArray     = new LinkedList<>(userinfo.getGoodAt());
        VerifyContent   = userinfo.getVerifyContent();
        Distance        = userinfo.getDistance();

        return this;
    }

    /**
     * Compares each field except VoicePlay with the argument's value. Every field that differs is
     * overwritten, so after the call this object matches the argument in those fields. It returns
     * true only when nothing changed. equals is called on this object's UserName, UserImg,
     * Introduction, VoiceSrc and VerifyContent, so each must be non-null here or a
     * NullPointerException is thrown.
     */
    public boolean checkSame(UserInfo userinfo){
        boolean check_same = true;
        if(UID 			!= userinfo.getUid()) 	    {UID  			= userinfo.getUid(); 			check_same = false;}
        if(ID 			!= userinfo.getID()) 	    {ID      		= userinfo.getID(); 			check_same = false;}
        if(!UserName.equals(userinfo.getUserName())) 	    {UserName      		= userinfo.getUserName(); 			check_same = false;}
        if(!UserImg.equals(userinfo.getImageUrl())) 		{UserImg      		= userinfo.getImageUrl(); 			check_same = false;}
        if(Gender 		!= userinfo.getGender()) 	{Gender      	= userinfo.getGender(); 		check_same = false;}
        if(Age 			!= userinfo.getAge()) 		{Age      		= userinfo.getAge(); 			check_same = false;}
        if(Status 		!= userinfo.getStatus()) 	{Status      	= userinfo.getStatus(); 		check_same = false;}
        if(callType 	!= userinfo.getcallType()) 	{callType      	= userinfo.getcallType(); 		check_same = false;}
        if(starNum 		!= userinfo.getstarNum()) 	{starNum      	= userinfo.getstarNum(); 		check_same = false;}

        if(orderNum 	!= userinfo.getorderNum()) 	{orderNum      	= userinfo.getorderNum(); 		check_same = false;}
        if(talkPrice 	!= userinfo.gettalkPrice()) {talkPrice      = userinfo.gettalkPrice(); 		check_same = false;}

        if(languageType != userinfo.getLanguageType()) 	{languageType= userinfo.getLanguageType(); 		check_same = false;}
        if(dialectType 	!= userinfo.getDialectType()) 	{dialectType = userinfo.getDialectType(); 		check_same = false;}
        if(!Introduction.equals(userinfo.getIntroduction())) 	{Introduction      	= userinfo.getIntroduction(); 			check_same = false;}
        if(Collect 	!= userinfo.getCollect()) 	{Collect      	= userinfo.getCollect(); 		check_same = false;}
        if(!VoiceSrc.equals(userinfo.getVoiceSrc())) 	{VoiceSrc      	= userinfo.getVoiceSrc();           check_same = false;}
        if(VoiceMs 	!= userinfo.getVoiceMs()) 	{VoiceMs      	= userinfo.getVoiceMs(); 		check_same = false;}
        // The two containsAll checks ignore order and repeats: [a, b] and [b, a, a] count as the
        // same, so no copy is made and check_same stays true.
        if(!GoodatArray.containsAll(userinfo.getGoodAt()) || !userinfo.getGoodAt().containsAll(GoodatArray)) 	{GoodatArray     = new LinkedList<>(userinfo.getGoodAt());    check_same = false;}
        if(!VerifyContent.equals(userinfo.getVerifyContent())) 	{VerifyContent  = userinfo.getVerifyContent();  check_same = false;}
        // Plain != on doubles: a NaN distance never equals itself, so it is always treated as
        // changed and copied.
        if(Distance 	!= userinfo.getDistance()) 	{Distance      	= userinfo.getDistance(); 		check_same = false;}
        return check_same;
    }


    @NonNull
    @Override
    public String toString() {
        // The text is labelled "UserInfo" and omits UID, ID, languageType, dialectType, VoicePlay,
        // the tag list and VerifyContent.
        return "UserInfo{" +
                "UserName='" + UserName + '\'' +
                ", UserImg='" + UserImg + '\'' +
                ", Gender='" + Gender + '\'' +
                ", Age='" + Age + '\'' +
                ", Status='" + Status + '\'' +
                ", callType='" + callType + '\'' +
                ", starNum=" + starNum +
                ", orderNum=" + orderNum +
                ", talkPrice=" + talkPrice +
                ", Introduction='" + Introduction + '\'' +
                ", Collect='" + Collect + '\'' +
                ", VoiceSrc='" + VoiceSrc + '\'' +
                ", VoiceMs='" + VoiceMs + '\'' +
                ", Distance='" + Distance + '\'' +
                '}';
    }

    @NonNull
    @Override
    public UserInfo clone() {
        try {
            // Shallow copy: the clone and the original share one GoodatArray list, so setGoodAt or
            // edits through getGoodAt on either one change both.
            return (UserInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Cloneable is implemented, so this default instance is only a fallback for the checked
        // exception.
        return new UserInfo();
    }
}
