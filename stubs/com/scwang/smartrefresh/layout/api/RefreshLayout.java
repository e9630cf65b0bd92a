// Stand-in for SmartRefreshLayout 1.x (not served by the registry): the type the listeners and headers are handed (the app calls SmartRefreshLayout itself).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
