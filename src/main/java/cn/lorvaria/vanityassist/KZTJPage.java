package cn.lorvaria.vanityassist;

import android.app.Activity;

/**
 * A page opened from a menu tile. It shows its label and nothing more.
 */
public class KZTJPage extends Activity {
}
