/*
 * Starts su or sh, writes the command followed by an exit line to its input, and, when asked,
 * reads its whole output and error text before waiting for the exit code. The process is destroyed
 * in every case. Any exception is printed and leaves the result code at -1, with the texts null
 * unless they were already read.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

/**
 * Runs a command in a shell ("su" when root is asked for, else "sh") and hands back its exit code
 * and, when asked, its output and error text.
 */
public class ShellUtils {

    public static class CommandResult {
        public int resultCode;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int resultCode, String successMsg, String errorMsg) {
            this.resultCode = resultCode;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }

    public static CommandResult execCmd(String command, boolean isRoot) {
        return execCmd(command, isRoot, true);
    }

    public static CommandResult execCmd(String command, boolean isRoot, boolean isNeedResultMsg) {
        // Stays -1 if starting, writing, reading or waiting throws, so callers can tell a failed
        // run from a real exit code.
        int result = -1;
        String successMsg = null;
        String errorMsg = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.write(command.getBytes());
            // Without the trailing exit the shell would keep waiting for input and waitFor would
            // not return.
            os.writeBytes("\nexit\n");
            os.flush();
            // When no text is wanted, both messages stay null rather than becoming empty strings.
            if (isNeedResultMsg) {
                successMsg = read(new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8")));
                errorMsg = read(new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8")));
            }
            // Called after both streams are read to their end, so the exit code belongs to a
            // finished shell.
            result = process.waitFor();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not an exception was thrown, so the shell process is always ended.
            if (process != null) {
                process.destroy();
            }
        }
        return new CommandResult(result, successMsg, errorMsg);
    }

    /**
     * Joins the lines with "\n" and adds no trailing newline; for example, output "a\nb\n" returns
     * "a\nb", and no output returns an empty string.
     */
    private static String read(BufferedReader reader) throws java.io.IOException {
        StringBuilder text = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(line);
        }
        reader.close();
        return text.toString();
    }
}
