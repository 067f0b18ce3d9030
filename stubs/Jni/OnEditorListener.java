// Stand-in for EpMedia (yangjie10930, JitPack only, FFmpeg native code): the callbacks of an edit task.
package Jni;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
