/*
 * Posted by showProgressDialog. It shows whatever dialog the activity's progressDialog field holds
 * when it runs.
 */
package com.DrameZa.Activitys.Image.View;

 class ShowProgressRunnable
  implements Runnable
{
  final ImageViewActivity activity;

  ShowProgressRunnable(ImageViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
public void run()
  {
    activity.progressDialog.show();
  }
}
