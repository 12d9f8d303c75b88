package com.core.app.ui.browser;

import com.core.app.model.ItemInfo;
import com.core.app.model.MediaItem;
import com.core.app.callback.ItemChangeCallback;
import com.core.app.ui.base.BaseView;
import com.just.agentweb.AgentWeb;

import java.util.List;

public interface BrowserView extends BaseView {
  String getPageUrl();

  void showVideoDialog(MediaItem item);

  void setVideoFound(boolean found);

  void showNoVideoFound();

  void showVideoList(List<MediaItem> videoList, ItemChangeCallback downloadListener,
      boolean refresh, String cookieStr, String pageUrl);

  void showDownloadLinks(List<ItemInfo> downloadLinks);

  void showOfficialLink(String message);

  AgentWeb getWebAgent();
}
