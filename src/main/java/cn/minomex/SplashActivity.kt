package cn.minomex

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.ad.splash.SplashFragment
import app.splash.viewmodel.impl.SplashViewModel

/** The second home's splash: its fragment finds the user's attribution and shows the splash ad, then opens the page it was started for. */
class SplashActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, SplashFragment()).commit()
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(activity: Activity, next: Intent? = null) {
            val intent = Intent(activity, SplashActivity::class.java)
            if (next != null) intent.putExtra(SplashViewModel.EXTRA_NEXT, next)
            activity.startActivity(intent)
        }
    }
}
