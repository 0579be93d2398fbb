/* Stand-in for libPatcher: applyPatch hands the work on to bspatch (Debian's bsdiff) and returns
 * its exit status, or -1 when bspatch can't run. */
#include <jni.h>
#include <spawn.h>
#include <sys/wait.h>

extern char **environ;

JNIEXPORT jint JNICALL Java_org_cocos2dx_lib_PatchHelper_applyPatch(JNIEnv *env, jobject self,
        jstring oldApk, jstring newApk, jstring patch)
{
    const char *o = (*env)->GetStringUTFChars(env, oldApk, NULL);
    const char *n = (*env)->GetStringUTFChars(env, newApk, NULL);
    const char *p = (*env)->GetStringUTFChars(env, patch, NULL);
    char *argv[] = { "bspatch", (char *) o, (char *) n, (char *) p, NULL };
    pid_t pid;
    int status = -1;
    if (posix_spawnp(&pid, "bspatch", NULL, NULL, argv, environ) != 0 || waitpid(pid, &status, 0) != pid
            || !WIFEXITED(status))
        status = -1;
    else
        status = WEXITSTATUS(status);
    (*env)->ReleaseStringUTFChars(env, oldApk, o);
    (*env)->ReleaseStringUTFChars(env, newApk, n);
    (*env)->ReleaseStringUTFChars(env, patch, p);
    return status;
}
