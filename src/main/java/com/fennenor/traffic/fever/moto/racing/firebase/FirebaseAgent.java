package com.fennenor.traffic.fever.moto.racing.firebase;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.fineboost.analytics.firebase.FirebaseSdkAgent;
import com.fineboost.analytics.modle.CurrentUser;

import java.util.Map;

/**
 * Static wrappers that pass every call to FirebaseSdkAgent unchanged, except for getCurrentUser.
 */
public class FirebaseAgent {
	/**
	 * Returns null when the SDK has no current user; otherwise a new FireUser holding only uid,
	 * displayName, email and phoneNumber.
	 */
	public static FireUser getCurrentUser(){
		CurrentUser currentUser = FirebaseSdkAgent.getCurrentUser();
		if(currentUser == null) return null;

		// A copy, so later changes to the SDK's user object do not show up here, and other fields
		// of CurrentUser stay unset.
		FireUser fireUser = new FireUser();
		fireUser.uid = currentUser.uid;
		fireUser.displayName = currentUser.displayName;
		fireUser.email = currentUser.email;
		fireUser.phoneNumber = currentUser.phoneNumber;
		return fireUser;
	}
	
	/**
	 * 退出登录
	 */
	public static void signOut(){
		FirebaseSdkAgent.signOut();
	}

	/**
	 * 注册新的email用户
	 * @param email
	 * @param password
	 * @param signListener
	 */
	public static void createUserWithEmailAndPassword(@NonNull String email, @NonNull String password, @NonNull SignListener signListener){
		FirebaseSdkAgent.createUserWithEmailAndPassword(email, password, signListener);
	}

	/**
	 * 使用已有Email账号登录
	 * @param email
	 * @param password
	 * @param signListener
	 */
	public static void signInWithEmailAndPassword(@NonNull String email, @NonNull String password, @NonNull SignListener signListener){
		FirebaseSdkAgent.signInWithEmailAndPassword(email, password, signListener);
	}

	/**
	 * 存储当前用户相关的数据
	 * @param json
	 * @param rdbSaveListener
	 */
	public static boolean writeCurrentUserConfigs(@NonNull Object json, @NonNull RDBSaveListener rdbSaveListener){
		return FirebaseSdkAgent.writeCurrentUserConfigs(json, rdbSaveListener);
	}

	/**
	 * 获取当前用户相关的数据，映射为指定类型
	 * @param clazz
	 * @param rdbQueryListener
	 * @param <T>
	 */
	public static <T> void getCurrentUserConfigs(@NonNull Class<T> clazz, @NonNull RDBQueryListener rdbQueryListener){
		FirebaseSdkAgent.getCurrentUserConfigs(clazz, rdbQueryListener);
	}

	/**
	 * 获取当前用户相关的数据
	 * @param rdbQueryListener
	 */
	public static void getCurrentUserConfigs(@NonNull RDBQueryListener rdbQueryListener){
		FirebaseSdkAgent.getCurrentUserConfigs(rdbQueryListener);
	}

	/**
	 * 写入数据配置
	 * @param topic    一级目录名
	 * @param subtopic 二级目录名
	 * @param json
	 */
	public static boolean writeDBConfigs(@NonNull String topic, @NonNull String subtopic, @NonNull Object json, @NonNull RDBSaveListener rdbSaveListener){
		return FirebaseSdkAgent.writeConfigs(topic,subtopic,json, rdbSaveListener);
	}

	/**
	 * 获取数据配置
	 * @param topic
	 * @param subtopic
	 */
	public static <T> void getDBConfigs(@NonNull String topic, @NonNull String subtopic, @NonNull Class<T> clazz, @NonNull RDBQueryListener rdbQueryListener){
		FirebaseSdkAgent.getConfigs(topic, subtopic, clazz, rdbQueryListener);
	}

	/**
	 * 获取数据配置
	 * @param topic
	 * @param subtopic
	 * @param rdbQueryListener
	 */
	public static void getDBConfigs(@NonNull String topic, @NonNull String subtopic, @NonNull RDBQueryListener rdbQueryListener){
		FirebaseSdkAgent.getConfigs(topic, subtopic, rdbQueryListener);
	}

	/**
	 * google 登录
	 * @param activity
	 * @param signListener
	 */
	public static void signInWithGoogle(@NonNull Activity activity, @NonNull  SignListener signListener){
		FirebaseSdkAgent.signInWithGoogle(activity, signListener);
	}

	/**
	 * google sign in 在activity result中的处理
	 * @param requestCode
	 * @param resultCode
	 * @param data Intent
	 */
	public static void signInWithGoogleOnActivityResult(int requestCode, int resultCode, Intent data){
		// Call this from the Activity's onActivityResult, or the Google sign-in result is never
		// passed to the SDK.
		FirebaseSdkAgent.signInWithGoogleOnActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Facebook 登录
	 * @param activity
	 * @param signListener
	 */
	public static void signInWithFacebook(@NonNull Activity activity, @NonNull  SignListener signListener){
		FirebaseSdkAgent.signInWithFacebook(activity, signListener);
	}

	/**
	 * Facebook sign in 在activity result中的处理
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public static void signInWithFacebookOnActivityResult(int requestCode, int resultCode, Intent data){
		// Call this from onActivityResult as well; the Facebook sign-in result reaches the SDK
		// only through this call.
		FirebaseSdkAgent.signInWithFacebookOnActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 初始化远程配置默认值
	 * @param defaultConfigs
	 */
	public static boolean initRemoteCofigs(@NonNull Map<String, Object> defaultConfigs){
		// The returned boolean is whatever the SDK reports; this method adds no checks of its own.
		return FirebaseSdkAgent.initRemoteCofigs(defaultConfigs);
	}

	/**
	 * 获取远程配置数据
	 * @param callBack
	 */
	public static void getRemoteCofigs(@NonNull RemoteConfigCallBack callBack){
		FirebaseSdkAgent.getRemoteCofigs(callBack);
	}

}
