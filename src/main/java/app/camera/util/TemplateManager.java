/*
 * Saves cut-out templates to disk and lists them again. exportTemplate picks a folder under the
 * "cut_template" root and writes preview.jpg there. It writes config.json and the layer bitmaps
 * into a "template" subfolder, zips that subfolder to template.zip beside the preview, then
 * deletes it. loadTemplates scans the same root for folders holding both files. All work runs
 * synchronously through the shared instance, and I/O failures are printed or ignored rather than
 * thrown.
 */
package app.camera.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.jvm.internal.Intrinsics;
import u926u926u924u92a.u915u936.u930u930u926u94du92au936u92a_2;
import app.camera.cutout.edit.image.info.TemplateInfo;
import app.cutout.template2.LocalTemplateBean;
import app.cutout.template2.TemplateItem;
import app.cache6.SessionHolder;
import app.camera.image.util.LayerUtil;
import photo.edit.layer.EditLayer;
import photo.edit.layer.LayerState;

public final class TemplateManager {

	/**
	 * deleteRecursive and exportTemplate call back through this shared object, not through the
	 * receiver.
	 */
	public static final FileHelper instance = new FileHelper();

	public static final class FileHelper {

		@SuppressLint("SimpleDateFormat")
		public final String timestamp() {
			// Month, day and time to the second with no year, e.g. "03-14 09:05:07"; two calls
			// within the same second return the same text.
			String format = new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date());
			return format;
		}

		// Bit 8 of the mask marks the format as left out; WEBP is used then
		public static void saveBitmapDefault(FileHelper helper, String dir, Bitmap bitmap, String name,
				Bitmap.CompressFormat format, int mask, Object marker) {
			// Every call in exportTemplate passes a null format with mask 8, so saveBitmap gets
			// WEBP; with the bit clear, the given format passes through unchanged, even when it is
			// null.
			helper.saveBitmap(dir, bitmap, name, (mask & 8) != 0 ? Bitmap.CompressFormat.WEBP : format);
		}

		/**
		 * Zips the folder at sourcePath into targetPath plus ".zip"; e.g. "/x/t" for both gives
		 * "/x/t.zip" holding what is in t.
		 */
		public final void zipDirectory(String sourcePath, String targetPath) {
			if ((sourcePath == null) || (targetPath == null)) {
				return;
			}
			try {
				ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(new File(Intrinsics.stringPlus(targetPath, ".zip"))));
				File file = new File(sourcePath);
				String parent = file.getParent();
				// The trailing separator lets zipRecursive join parent and name; a sourcePath with
				// no parent gives null here and an archive with no entries.
				zipRecursive(parent == null ? null : Intrinsics.stringPlus(parent, File.separator), file.getName(), zipOutputStream);
				zipOutputStream.finish();
				zipOutputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * A file's entry is named by its base name alone, so nested files sit at the archive root.
		 * Folders are walked, and they get an entry of their own only when they list no children.
		 */
		public final void zipRecursive(String parentPath, String name, ZipOutputStream zipOutputStream) {
			if ((zipOutputStream == null) || (parentPath == null) || (name == null)) {
				return;
			}
			try {
				File file = new File(Intrinsics.stringPlus(parentPath, name));
				if (file.isFile()) {
					ZipEntry zipEntry = new ZipEntry(name);
					FileInputStream fileInputStream = new FileInputStream(file);
					zipOutputStream.putNextEntry(zipEntry);
					byte[] buffer = new byte[2048];
					int read = fileInputStream.read(buffer);
					while (read != -1) {
						zipOutputStream.write(buffer, 0, read);
						read = fileInputStream.read(buffer);
					}
					fileInputStream.close();
					zipOutputStream.closeEntry();
					return;
				}
				String[] list = file.list();
				// a directory without listed children still gets its own entry
				if ((list == null) || (list.length == 0)) {
					zipOutputStream.putNextEntry(new ZipEntry(Intrinsics.stringPlus(name, File.separator)));
					zipOutputStream.closeEntry();
				}
				// list is null for a path that is not a readable folder, such as a missing path,
				// which by this point has still been given a folder entry.
				if (list == null) {
					return;
				}
				int length = list.length;
				int i = 0;
				while (i < length) {
					String child = list[i];
					i++;
					// The child's parent is this folder's path plus a separator, e.g. "/x/" + "t"
					// + "/" for a child named "a.png".
					zipRecursive("" + parentPath + name + File.separator, child, zipOutputStream);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Deletes depth first: everything inside a folder goes, and the path itself only when
		 * deleteSelf is set. An empty or null path does nothing.
		 */
		public final void deleteRecursive(String path, boolean deleteSelf) {
			if (!TextUtils.isEmpty(path)) {
				try {
					File file = new File(path == null ? "" : path);
					if (file.isDirectory()) {
						File[] listFiles = file.listFiles();
						if (listFiles != null) {
							for (File it : listFiles) {
								FileHelper fileHelper = TemplateManager.instance;
								fileHelper.deleteRecursive(it == null ? "" : it.getAbsolutePath(), true);
							}
						}
					}
					if (deleteSelf) {
						if (!file.isDirectory()) {
							file.delete();
							return;
						}
						// The folder is listed again after its children are removed, since
						// File.delete fails on a folder that still holds entries.
						File[] listFiles2 = file.listFiles();
						if ((listFiles2 == null) || (listFiles2.length == 0)) {
							file.delete();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Creates dir/fileName when it is missing and passes the file and text to the helper. If
		 * creation returns false or throws, for example because dir does not exist, nothing is
		 * written and no error is reported.
		 */
		public final void writeTextFile(String dir, String fileName, String text) {
			if ((fileName == null) || (text == null) || (dir == null)) {
				return;
			}
			String path = "" + dir + File.separator + fileName;
			File file = new File(path);
			if (!file.exists()) {
				try {
					if (file.createNewFile()) {
						u930u930u926u94du92au936u92a_2.ररद्पशप(file, text, null, 2, null);
					}
				} catch (IOException ignored) {
				}
			} else {
				u930u930u926u94du92au936u92a_2.ररद्पशप(file, text, null, 2, null);
			}
		}

		/**
		 * Replaces any existing dir/name with the bitmap compressed at quality 80; a null dir,
		 * name or bitmap returns without writing.
		 */
		public final void saveBitmap(String dir, Bitmap bitmap, String name, Bitmap.CompressFormat format) {
			if ((dir == null) || (name == null) || (bitmap == null)) {
				return;
			}
			File file = new File("" + dir + File.separator + name);
			if (file.exists()) {
				file.delete();
			}
			try {
				FileOutputStream fileOutputStream = new FileOutputStream(file);
				if (bitmap.compress(format, 80, fileOutputStream)) {
					fileOutputStream.flush();
					fileOutputStream.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		public final String newTemplateName() {
			return Intrinsics.stringPlus("template-", timestamp());
		}

		/**
		 * Picks the root from SessionHolder.isExternal(): the app files dir when false. When true
		 * and storage is "mounted", it is the external cache dir from API 29 on, or the external
		 * storage root before that. Otherwise the result is null, and nothing is created here.
		 */
		public final String getCacheDir(String name) {
			if (!SessionHolder.isExternal()) {
				return Intrinsics.stringPlus(CameraApp.Companion.getInstance().getFilesDir().getPath(), File.separator) + name;
			} else if (Intrinsics.areEqual("mounted", Environment.getExternalStorageState())) {
				if (Build.VERSION.SDK_INT >= 29) {
					StringBuilder sb = new StringBuilder();
					File externalCacheDir = CameraApp.Companion.getInstance().getExternalCacheDir();
					// A null cache dir is appended as the text "null", so the result becomes
					// "null/" plus name.
					sb.append((Object) (externalCacheDir == null ? null : externalCacheDir.getPath()));
					sb.append((Object) File.separator);
					sb.append(name);
					return sb.toString();
				}
				return Intrinsics.stringPlus(Environment.getExternalStorageDirectory().getPath(), File.separator) + name;
			} else {
				return null;
			}
		}

		/**
		 * Creates any missing folders and returns the absolute path whether or not mkdirs
		 * succeeded. It returns null for a null path or when external storage is not mounted, even
		 * for an app files path.
		 */
		public final String getExternalDir(String path) {
			String absolutePath;
			if (path == null) {
				return null;
			}
			if (!Intrinsics.areEqual("mounted", Environment.getExternalStorageState())) {
				return null;
			}
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
			absolutePath = file.getAbsolutePath();
			return absolutePath;
		}

		public final String getTemplateDir(String templateId) {
			String cacheDir = getExternalDir(getCacheDir("cut_template"));
			if (cacheDir == null) {
				return null;
			}
			// E.g. root ".../cut_template" and id "42" give ".../cut_template/template_42"; the
			// folder is not created here.
			return Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(cacheDir, File.separator), "template"), "_") + templateId;
		}

		public final void exportTemplate(TemplateItem exportTemplate, boolean tintTypeOneLayers) {
			String templateDir;
			if (exportTemplate == null) {
				return;
			}
			String rootDir = getExternalDir(getCacheDir("cut_template"));
			if (rootDir == null) {
				return;
			}
			String zipPath = null;
			// External sessions get a fresh folder named by newTemplateName, created now.
			// Otherwise the name is template_ plus the template id, or the current millis without
			// an index, so an earlier export's folder can be reused.
			boolean external = SessionHolder.isExternal();
			if (!external) {
				TemplateInfo info = exportTemplate.index;
				if (info == null) {
					templateDir = String.valueOf(System.currentTimeMillis());
				} else {
					templateDir = info.getTemplateId();
				}
				templateDir = getTemplateDir(templateDir);
			} else {
				templateDir = getExternalDir(Intrinsics.stringPlus(rootDir + File.separator, TemplateManager.instance.newTemplateName()));
			}
			if (templateDir != null) {
				zipPath = Intrinsics.stringPlus(templateDir + File.separator, "template.zip");
			}
			// Set before any file is written, so it names the archive even if later steps fail;
			// null when no folder could be chosen.
			exportTemplate.templatePath = zipPath;
			if (!external) {
				// Clears a reused folder's files so a new export replaces the old one; File.delete
				// leaves non-empty subfolders in place.
				File[] listFiles = new File(templateDir == null ? "" : templateDir).listFiles();
				if (listFiles != null) {
					int length = listFiles.length;
					int i = 0;
					while (i < length) {
						File oldFile = listFiles[i];
						i++;
						if (oldFile != null) {
							oldFile.delete();
						}
					}
				}
			}
			// In the non-external case, the mkdirs call for template/ also creates templateDir,
			// which has to exist before the preview is saved into it.
			String externalDir = getExternalDir("" + templateDir + File.separator + "template");
			FileHelper fileHelper = TemplateManager.instance;
			fileHelper.saveBitmap(templateDir, exportTemplate.preview, "preview.jpg", Bitmap.CompressFormat.JPEG);
			TemplateManager.instance.writeTextFile(externalDir, "config.json", exportTemplate.config);
			FileHelper fileHelper2 = TemplateManager.instance;
			EditLayer baseLayer = exportTemplate.baseLayer;
			Bitmap layerBitmap = baseLayer == null ? null : baseLayer.bitmap;
			EditLayer baseLayer2 = exportTemplate.baseLayer;
			// Layer bitmaps go into template/ under their layer names as WEBP; saveBitmap skips
			// entries whose bitmap or name is null.
			saveBitmapDefault(fileHelper2, externalDir, layerBitmap, baseLayer2 == null ? null : baseLayer2.name, null, 8, null);
			EditLayer baseLayer3 = exportTemplate.baseLayer;
			if (baseLayer3 != null) {
				Iterable<LayerState> stickers = baseLayer3.stickers;
				if (stickers != null) {
					Iterator stickerIterator = stickers.iterator();
					while (stickerIterator.hasNext()) {
						LayerState sticker = (LayerState) stickerIterator.next();
						FileHelper fileHelper3 = TemplateManager.instance;
						Bitmap bitmap = sticker == null ? null : sticker.bitmap;
						String stickerName = sticker == null ? null : sticker.name;
						saveBitmapDefault(fileHelper3, externalDir, bitmap, stickerName, null, 8, null);
					}
				}
			}
			Iterable<LayerState> layers = exportTemplate.layers;
			if (layers != null) {
				// Each layer's children are written before the layer itself.
				for (LayerState layer : layers) {
					Iterable<LayerState> children = layer.children;
					if (children != null) {
						Iterator childIterator = children.iterator();
						while (childIterator.hasNext()) {
							LayerState child = (LayerState) childIterator.next();
							FileHelper fileHelper4 = TemplateManager.instance;
							Bitmap childBitmap = child == null ? null : child.bitmap;
							String childName = child == null ? null : child.name;
							saveBitmapDefault(fileHelper4, externalDir, childBitmap, childName, null, 8, null);
						}
					}
					// layers of type 1 are saved tinted with the jf color when requested
					if (tintTypeOneLayers && layer.type.value == 1) {
						Context inst = CameraApp.Companion.getInstance();
						Bitmap source = layer.bitmap;
						Bitmap maskBitmap = LayerUtil.tint(source, ContextCompat.getColor(inst, R.color.jf));
						// The tinted copy is saved under the layer's own name, in place of the
						// plain bitmap.
						saveBitmapDefault(TemplateManager.instance, externalDir, maskBitmap, layer.name, null, 8, null);
					} else {
						saveBitmapDefault(TemplateManager.instance, externalDir, layer == null ? null : layer.bitmap, layer == null ? null : layer.name, null, 8, null);
					}
				}
			}
			// Produces templateDir/template.zip, the path stored in templatePath. Removing the
			// working folder afterwards leaves only the preview and the archive.
			zipDirectory(externalDir, "" + templateDir + File.separator + "template");
			deleteRecursive(externalDir, true);
		}

		/**
		 * Returns null when the root path is null or no folder exists there, and otherwise a list
		 * that may be empty. getExternalDir is not called, so nothing is created.
		 */
		public final List<LocalTemplateBean> loadTemplates() {
			String cacheDir = getCacheDir("cut_template");
			if (cacheDir == null) {
				return null;
			}
			File rootDir = new File(cacheDir);
			if (!rootDir.exists() || !rootDir.isDirectory()) {
				return null;
			}
			File[] listFiles = rootDir.listFiles();
			ArrayList arrayList = new ArrayList();
			if (listFiles != null) {
				for (File dir : listFiles) {
					if (!Intrinsics.areEqual((Object) (dir == null ? null : Boolean.valueOf(dir.isDirectory())), (Object) true)) {
						continue;
					}
					String previewPath = dir.getAbsolutePath() + File.separator + "preview.jpg";
					String zipPath = "" + dir.getAbsolutePath() + File.separator + "template.zip";
					// Only folders holding both preview.jpg and template.zip count, so a folder
					// without a finished export is skipped.
					if (!(new File(previewPath).exists() && new File(zipPath).exists())) {
						continue;
					}
					LocalTemplateBean localTemplateBean = new LocalTemplateBean();
					String path = dir.getPath();
					// setTemplateId is called only when this check on path and "-" passes.
					if (u926u926u924u92a.u930u926u936.u92au930u93eu915u92au94du94du924u93e_2.रपउदश(path, "-", false, 2, null)) {
						String substring = path.substring(u926u926u924u92a.u930u926u936.u92au930u93eu915u92au94du94du924u93e_2.पशक््ाकरउ(path, "-", 0, false, 6, null) + 1);
						localTemplateBean.setTemplateId(substring);
					}
					localTemplateBean.setPreview(previewPath);
					localTemplateBean.setTemplatePath(zipPath);
					arrayList.add(localTemplateBean);
				}
			}
			try {
				// Any exception from this helper is ignored, and the list is returned as built.
				u926u926u924u92a.u915u93e.u936u94du92a_2.श्प(arrayList);
				return arrayList;
			} catch (Exception ignored) {
				return arrayList;
			}
		}
	}
}
