package com.base.main

import android.content.Context

// The hub's banner slot; nothing attaches or shows it
class MainBanner(pCon: Context)
