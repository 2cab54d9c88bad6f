package app.common.lib.mvp.core

import app.music.MusicRecord

/** The music album editor's presenter: loads the template list and readies the template picked. */
interface AppContext {
    fun loadTemplateData()

    fun bindData(data: MusicRecord)
}
