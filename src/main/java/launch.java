import a.a.a.b.ofd;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Startup launcher: installs a pending ofd update, if present, before handing control to ofd.main
 * with the same arguments.
 */
public class launch {
	static boolean docStart = false;

	public static void main(String[] args) {

		String separator = File.separator;
		String baseDir = System.getProperty("user.dir") + separator;
		String osName = System.getProperty("os.name");
		String ofdPath = baseDir + "lib" + separator + "ofd";
		// On macOS the target is ofd.jar inside the app bundle; elsewhere it is lib/ofd under the
		// working directory.
		if (osName.startsWith("Mac")) {
			ofdPath = baseDir + "pdf-Office.app" + separator + "Contents" + separator + "Resources" + separator + "Java" + separator + "ofd.jar";
		}
		// A pending download replaces the current file; the current one is kept as a ".sav" backup
		File downloadFile = new File(ofdPath + ".dl");
		if (downloadFile.exists()) {
			System.out.println(downloadFile);
			File ofdFile = new File(ofdPath);
			File backupFile = new File(ofdPath + ".sav");
			// Removes any older backup first, so the rename below has a free target name.
			if (backupFile.exists())
				backupFile.delete();
			// If the rename fails, the file is copied instead, so the backup still exists while
			// the original stays in place.
			boolean success = ofdFile.renameTo(backupFile);
			if (!success) {

				FileOutputStream fos = null;
				FileInputStream fis = null;
				BufferedInputStream bis = null;
				try {
					fos = new FileOutputStream(backupFile);
					fis = new FileInputStream(ofdFile);
					bis = new BufferedInputStream(fis);
					int i;
					byte[] buf = new byte[8 * 1024];
					while ((i = bis.read(buf)) > 0) {
						fos.write(buf, 0, i);
					}
					bis.close();
					fos.close();
				} catch (IOException fe) {
					close(fos, bis);
				}

			}
			// Falls back to copying the download over the current file; if that copy fails, the
			// backup is put back and launch continues.
			success = downloadFile.renameTo(ofdFile);
			if (!success) {

				FileOutputStream fos = null;
				FileInputStream fis = null;
				BufferedInputStream bis = null;
				try {
					fos = new FileOutputStream(ofdFile);
					fis = new FileInputStream(downloadFile);
					bis = new BufferedInputStream(fis);
					int i;
					byte[] buf = new byte[8 * 1024];
					while ((i = bis.read(buf)) > 0) {
						fos.write(buf, 0, i);
					}
					bis.close();
					fos.close();
					downloadFile.delete();
				} catch (IOException fe) {
					close(fos, bis);
					ofdFile.delete();
					backupFile.renameTo(ofdFile);
				}

			}
		}

		ofd.main(args);
	}

	// Closes the streams of a failed copy, so no file stays open.
	static void close(Closeable... streams) {
		for (Closeable stream : streams)
			try {
				if (stream != null)
					stream.close();
			} catch (IOException e) {
			}
	}

}
