// Stand-in for the old support library's AppCompatActivity (com.android.support, not served): the
// served uCrop 2.2.0's UCropActivity extends it, and UCrop.start names that class in the intent it
// starts. Hands on to androidx's AppCompatActivity.
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
