/*
 * Shows folder-mode pages: the list entry at the index becomes the current path and the presenter
 * redraws it. showCurrentPage also marks the move as forward first.
 */
package com.DrameZa.Activitys.Image.settings;

public class PageNavigator {
  final ImageViewModel viewModel;

  public PageNavigator(ImageViewModel imageViewModel) {
    viewModel = imageViewModel;
  }

  protected void showCurrentPage() {
    viewModel.goingForward = true;
    showPage(viewModel.currentIndex);
  }

  public void showPage(int index) {
    viewModel.currentPath = ((String) viewModel.getFileList().get(index));
    viewModel.presenter.refreshImage(viewModel.goingForward);
  }
}
