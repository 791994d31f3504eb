/*
 * Stand-in for JavaClientApp, the test tool's native agent library, which can't be had here.
 * It holds only the agent thread's entry point: it says that the thread runs, and returns.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_jalsavex_testcomplete_JavaSpy_run(JNIEnv *env, jobject self)
{
	printf("JavaClientApp stand-in: the agent thread runs\n");
	fflush(stdout);
}
