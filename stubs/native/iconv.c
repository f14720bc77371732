/*
 * Stand-in for the native library "iconv" that ConfigureActivity, BaseNfcActionbarActivity and
 * ArticleBarcodeActivity load in their static blocks (System.loadLibrary("iconv")). Nothing in the app
 * calls into it, so it only has to load: it declares the JNI version it was written for.
 */
#define JNI_VERSION_1_6 0x00010006

int JNI_OnLoad(void *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
