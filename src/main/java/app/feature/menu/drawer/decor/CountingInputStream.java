package app.feature.menu.drawer.decor;

import androidx.fragment.app.Fragment;

/** The fragment LaunchHelper.createFragment hands to its host. */
public final class CountingInputStream extends Fragment {
}
