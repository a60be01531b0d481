// Stand-in for the loading-state library's settings object. The app only creates it with defaults
// and hands it to LoadingStateWidget.setSetting, so it holds nothing.
package crazyjone.loadinglibrary.View;

public class StatuWidgetSetting {
}
