// Stand-in for the TuSdk SDK (org.lasque.tusdk, not served by any registry): the filter manager. Plain: it holds no filter packages.
package org.lasque.tusdk.core.seles.tusdk;

public class FilterManager {
    private static final FilterManager SHARED = new FilterManager();

    public interface FilterManagerDelegate {
        void onFilterManagerInited(FilterManager manager);
    }

    public static FilterManager shared() {
        return SHARED;
    }
}
