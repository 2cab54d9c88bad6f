package app.feature.menu.drawer.decor;

import androidx.fragment.app.Fragment;

/** The fragment LaunchHelper.createFragment hands to its host (the first commit names no more of it). */
public final class CountingInputStream extends Fragment {
}
