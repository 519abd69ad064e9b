package app.core.data.extract;

import android.app.Activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded zip into a folder, keeping the folders of its entries. files lists the
 * path of each file written, e.g. "<dir>/12.sto", in the zip's order.
 */
public class DownloadExtractor
{
	public Vector files = new Vector();
	private String zipPath;
	private String directory;

	public DownloadExtractor(String zipPath, String directory, Activity activity)
	{
		this.zipPath = zipPath;
		this.directory = directory;
	}

	public void extract()
	{
		try
		{
			ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath));
			byte buffer[] = new byte[4096];
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null)
			{
				File file = new File(directory, entry.getName());
				if (entry.isDirectory())
				{
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				int n;
				while ((n = zip.read(buffer)) != -1)
					out.write(buffer, 0, n);
				out.close();
				files.addElement(file.getPath());
			}
			zip.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
