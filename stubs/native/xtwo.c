/* Stand-in for the native game (libxtwo.so): each native method that the Java layer calls logs
 * its name and argument through android.util.Log with tag "xtwo". */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *msg)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "xtwo"), (*env)->NewStringUTF(env, msg));
}

#define WITH_RESULT(name) \
    JNIEXPORT void JNICALL Java_cn_dk_gamesdk_jni_JniCallback_##name(JNIEnv *env, jclass c, jint result) \
    { char msg[64]; snprintf(msg, sizeof msg, #name "(%d)", result); say(env, msg); }
#define WITHOUT(name) \
    JNIEXPORT void JNICALL Java_com_ralsanex_utils_XHelper_##name(JNIEnv *env, jclass c) { say(env, #name "()"); }

WITH_RESULT(nativeLoginCallback)
WITH_RESULT(nativeLogoutCallback)
WITH_RESULT(nativePayCallback)
WITHOUT(nativeHandleWeiboShare)
WITHOUT(nativeHandleWeixinShare)
