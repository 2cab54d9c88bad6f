package app.puzzle.adapter

import android.content.Context
import android.provider.MediaStore
import java.io.File

/**
 * The device's pictures: the albums (folders holding images, newest first) and an album's pictures.
 */
object ApiClient2 {

    private fun images(context: Context): List<File> {
        val files = ArrayList<File>()
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.DATA),
            null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC"
        )?.use { while (it.moveToNext()) it.getString(0)?.let { path -> files.add(File(path)) } }
        return files.filter { it.isFile }
    }

    @JvmStatic
    fun fetch(context: Context): List<Photo> {
        val folders = LinkedHashSet<File>()
        images(context).forEach { folders.add(it.parentFile!!) }
        return folders.mapIndexed { index, folder -> Photo(index, folder.name, folder.path) }
    }

    @JvmStatic
    fun queryFiles(context: Context, path: String): List<Any> {
        val group = fetch(context).indexOfFirst { it.path == path }
        return images(context).filter { it.parent == path }.map { PhotoItem(it.path, group) }
    }

    @JvmStatic
    fun fetchPhotoList(context: Context, id: Int): List<PhotoItem> {
        val album = fetch(context).getOrNull(id) ?: return emptyList()
        return images(context).filter { it.parent == album.path }.map { PhotoItem(it.path, id) }
    }
}
