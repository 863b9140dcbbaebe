/*
 * Decides where the app goes after the splash screen. On the first launch it runs
 * SplashScreen.onFirstStart and records that in the default preferences. It then opens Home_page
 * if the "user" preferences enable auto-login, otherwise Login, and finishes the splash.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ZalnoVan.Login.Login;

  final class SplashLaunchRunnable implements Runnable {

  final SplashScreen screen;
      
      SplashLaunchRunnable(final SplashScreen screen) {
          super();
          this.screen = screen;
          
      }
      
      @Override
      public final void run() {
          SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(screen); 
          // 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
          Boolean isFirstRun = preferences.getBoolean("isFirstStart", true);
          
          // A missing key reads as true, so only the run that writes false counts as the first
          // start.
          if (isFirstRun) {
              SplashScreen.onFirstStart(screen);
              SharedPreferences.Editor editor = preferences.edit();
              editor.putBoolean("isFirstStart", false);
              // commit writes synchronously before navigation; if the write fails, the flag stays
              // true and onFirstStart runs again on the next launch.
              editor.commit();
          }
          SharedPreferences pref = screen.getSharedPreferences("user", Context.MODE_PRIVATE);
          // Defaults to false, so a user with no stored "user" preferences is sent to Login.
          if (pref.getBoolean("isNeedAutoLogin",
          false)) {
              Intent intent = new Intent(screen,
              Home_page.class);
              screen.startActivity(intent);
              // Finishing here removes the splash, so pressing Back from the next screen does not
              // return to it.
              screen.finish();
          } else {
              Intent intent = new Intent(screen,
              Login.class);
              screen.startActivity(intent);
              screen.finish();
          }
          
          
      }

}
