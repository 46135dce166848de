/*
 * Stand-in for the native library behind com.beldevia.mui.util.JniUICalcAndGenerator.
 * Only updateDevInfo is called (by DevInfoThread): it records what it is given, one line per
 * call, in the file named by SAMLAUNCHER_NATIVE_LOG (nothing is recorded when that is unset).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static void put(JNIEnv *env, FILE *f, jstring s) {
    const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
    fprintf(f, "%s|", c ? c : "");
    if (c) (*env)->ReleaseStringUTFChars(env, s, c);
}

JNIEXPORT void JNICALL Java_com_beldevia_mui_util_JniUICalcAndGenerator_updateDevInfo(
        JNIEnv *env, jobject self, jstring imei, jstring brand, jstring manufacturer,
        jstring product, jstring model, jstring board, jstring display, jstring tags,
        jstring type, jstring osname, jint apilevel, jstring resolution, jstring softver,
        jstring extra1, jstring extra2, jint extra3) {
    const char *path = getenv("SAMLAUNCHER_NATIVE_LOG");
    FILE *f = path ? fopen(path, "a") : NULL;
    if (!f) return;
    jstring first[] = {imei, brand, manufacturer, product, model, board, display, tags, type, osname};
    for (int i = 0; i < 10; i++) put(env, f, first[i]);
    fprintf(f, "%d|", (int) apilevel);
    jstring rest[] = {resolution, softver, extra1, extra2};
    for (int i = 0; i < 4; i++) put(env, f, rest[i]);
    fprintf(f, "%d\n", (int) extra3);
    fclose(f);
}
