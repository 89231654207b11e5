/*
 * Declares an empty activity with no layout or behaviour of its own.
 */
package com.solvonix.batalt.controller.activity;

import android.support.v7.app.AppCompatActivity;

public class SearchResultsActivity extends AppCompatActivity
{
}
