package com.lanvovex.marketresource.tv.parent.fragment;
