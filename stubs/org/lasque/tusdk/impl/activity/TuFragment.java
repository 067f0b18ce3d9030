// Stand-in for the TuSdk SDK (org.lasque.tusdk, not served by any registry): the base of its screens.
package org.lasque.tusdk.impl.activity;

import androidx.fragment.app.Fragment;

public class TuFragment extends Fragment {
}
