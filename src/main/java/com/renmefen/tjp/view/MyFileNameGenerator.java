package com.renmefen.tjp.view;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;

public class MyFileNameGenerator implements FileNameGenerator {
    private static final int MAX_EXTENSION_LENGTH = 4;
    @Override
    public String generate(String url) {
        String extension = getExtension(url);
        int index = url.lastIndexOf('.');
        // When the last dot is at index 19 or later and no slash falls in the 18 characters before
        // it, the name is those characters plus the rest, e.g. ".../abcdefghijklmnopqrstuvwxyz.mp4"
        // gives "ijklmnopqrstuvwxyz.mp4".
        if (url.length()>18&&index>18&&url.indexOf('/',index-18)<0){
          return url.substring(index-18);
        }
        String name = ProxyCacheUtils.computeMD5(url);
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;

    }

    private String getExtension(String url) {
        String extension = "";
        int dotPos = url.lastIndexOf('.');
        int slashPos = url.lastIndexOf('/');
        // An extension counts only when the last dot follows the last slash and at most 4
        // characters follow it, e.g. "m3u8".
        if (dotPos != -1 && dotPos > slashPos && dotPos + 2 + MAX_EXTENSION_LENGTH > url.length()) {
            extension = url.substring(dotPos + 1, url.length());
        }
        return extension;
    }
}
