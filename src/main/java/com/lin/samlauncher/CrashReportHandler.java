/*
 * Handles uncaught exceptions. It builds a text report of device info followed by the stack trace
 * and writes it to ex.txt under Launcher.LOG_DIR. It then logs the same report as an error and
 * kills the process. FileOutputStream opens without append, so each crash overwrites the previous
 * report.
 */
package com.lin.samlauncher;

import com.beldevia.mui.util.DeviceInfo;
import com.beldevia.mui.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    final Launcher launcher;

    CrashReportHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);

        final DeviceInfo info = new DeviceInfo(launcher);

        StringBuilder sb = new StringBuilder();
        // Two CRLF pairs leave a blank line between the device info block and the stack trace.
        sb.append(info.toString() + "\r\n\r\n");
        sb.append(writer.toString());

        // Any failure here, from directory creation to the write, is caught and ignored, so the
        // log call and killProcess below still run.
        try {
            File dir = new File(Launcher.LOG_DIR);
            if (!dir.exists()) {
                if (!dir.mkdirs())
                    Logger.warn("Launcher", "make dir " + Launcher.LOG_DIR + " failed !");
            }

            FileOutputStream fos = new FileOutputStream(Launcher.LOG_DIR + "/ex.txt");
            fos.write(sb.toString().getBytes());
            fos.close();
        } catch (Exception e) {
        }

        Logger.error("Launcher", "write exception to " + Launcher.LOG_DIR + "/ex.txt failed !\r\n\r\n" + sb.toString());
        // Killing its own process ends the app here, so the handler never returns to the thread.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
