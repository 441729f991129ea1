// Stands in for the Localization library's LocalizationActivity (com.akexorcist), which no registry serves.
package com.akexorcist.localizationactivity.ui;

import androidx.appcompat.app.AppCompatActivity;

/** An activity that shows itself in the language the app chose; the app's screens extend it. */
public class LocalizationActivity extends AppCompatActivity {
}
