/*
 * Holds process-wide settings and key names for the ad code. The non-final public static fields
 * are defaults that any class can read or overwrite at run time. The final strings are fixed key
 * names and an HTML page template for an embedded YouTube player. Nothing here is per instance, so
 * a value set anywhere is seen by every later reader.
 */
package com.fennenor.traffic.fever.moto.racing.adboost;

public class SelfConstant {
    /**
     * Both template paths start null, so readers must handle the unset case until some code
     * assigns them.
     */
    public static String templatePath = null;
    public static String upZipTemplatePath = null;
    public static boolean hasPushInterstitial = false;
    /**
     * When true, BannerAdapter.showAd and handleClick also send show and click events through
     * EventUtils; when false they only log.
     */
    public static boolean hasDataAgent = false;
    /**
     * Starts at 1f; like currencyUnit and showCoins, it is a plain mutable default that any code
     * may overwrite.
     */
    public static float exchange = 1f;
    public static String currencyUnit = "coins";
    public static boolean showCoins = true;
    /**
     * The fixed strings below are key names. Only this one ends in an underscore, which suits
     * joining a suffix to it.
     */
    public static final String APP_LAST_CLICK_TIME = "last_click_time_";
    public static final String APP_LAST_APP_START_TIME = "last_app_start_time";
    public static final String APP_LAST_PUSH_TIME = "last_push_time";
    public static final String APP_LAST_OPT_PUSH_TIME = "last_opt_push_time";
    public static final String APP_LAST_SECOND_PUSH_TIME = "last_second_push_time";
    public static final String APP_LAST_OPT_SECOND_PUSH_TIME = "last_opt_second_push_time";
    public static final String APP_LAST_PUSH_INDEX = "last_push_index";
    public static final String APP_LAST_OPT_PUSH_INDEX = "last_opt_push_index";
    public static final String APP_LAST_PUSH_ID = "last_push_id";
    public static final String APP_LAST_PUSH_CLEAR = "last_push_clear";
    public static final String APP_PUSH_ENABLE = "app_push_enable";
    /**
     * Starts true and is a runtime value separate from the APP_PUSH_ENABLE key name above, so
     * changing one does not change the other.
     */
    public static boolean pushEnable = true;
    /**
     * Page that loads the YouTube IFrame API and builds a full-size player in the QPlayer div.
     * Bracketed tokens such as [VIDEO_ID], [BG_COLOR] and [AUTO_PLAY] sit where values belong, so
     * they must be replaced before the page is loaded. Player events are forwarded to a
     * window.YoutubeInterface object that the host must provide. While the state is PLAYING, an
     * interval reports the current time every 100 ms, and any state change clears it. Functions
     * such as loadVideo, cueVideo, onSeekTo and onVideoPause let the host drive the player.
     */
    public static final String players = "<!DOCTYPE html><html><style type=\"text/css\">html, body {height:100%;width:100%;margin: 0;padding: 0;background:[BG_COLOR];overflow:hidden;position:relative;}</style><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\"/><script src=\"https://www.youtube.com/iframe_api\"></script></head><body><div id=\"QPlayer\"></div></body><script type=\"text/javascript\">var player;function onYouTubeIframeAPIReady() {player = new YT.Player('QPlayer', {height: '100%',width: '100%',videoId: '[VIDEO_ID]',events: {'onReady': onPlayerReady,'onStateChange': onPlayerStateChange,'onPlaybackQualityChange': onPlayerPlaybackQualityChange,'onPlaybackRateChange': onPlayerPlaybackRateChange,'onError': onPlayerError,'onApiChange': onPlayerApiChange},playerVars: {'autoplay': [AUTO_PLAY],'autohide':[AUTO_HIDE],'rel': [REL],'showinfo': [SHOW_INFO],'enablejsapi': [ENABLE_JS_API],'disablekb': [DISABLE_KB],'cc_lang_pref': '[CC_LANG_PREF]','controls': [CONTROLS],'fs' : [FS],'origin' : 'https://www.youtube.com'}});}function onPlayerReady(event) {console.log('player is ready');onReady('player is ready');sendDuration();player.setOption(\"captions\", \"track\", {\"languageCode\": \"es\"});player.unloadModule(\"captions\");}var timerId = 0;function onPlayerStateChange(event) {clearTimeout(timerId);switch (event.data) {case YT.PlayerState.UNSTARTED:onStateChange(\"UNSTARTED\");break;case YT.PlayerState.ENDED:onStateChange(\"ENDED\");break;case YT.PlayerState.PLAYING:player.unloadModule(\"captions\");onStateChange(\"PLAYING\");timerId = setInterval(function() {setCurrentSeconds();}, 100);break;case YT.PlayerState.PAUSED:onStateChange(\"PAUSED\");break;case YT.PlayerState.BUFFERING:onStateChange(\"BUFFERING\");break;case YT.PlayerState.CUED:onStateChange(\"CUED\");break;}}function onPlayerPlaybackQualityChange(playbackQuality) {console.log('playback quality changed to ' + playbackQuality.data);onPlaybackQualityChange('playback quality changed to ' + playbackQuality.data);}function onPlayerPlaybackRateChange(playbackRate) {console.log('playback rate changed to ' + playbackRate.data);onPlaybackRateChange('playback rate changed to ' + playbackRate.data);}function onPlayerError(e) {console.log('An error occurred: ' + e.data);onError('An error occurred: ' + e.data);}function onPlayerApiChange() {console.log('The player API changed');onApiChange('The player API changed');}function onReady(e){window.YoutubeInterface.onReady(e);}function onStateChange(e){window.YoutubeInterface.onStateChange(e);}function onPlaybackQualityChange(e){window.YoutubeInterface.onPlaybackQualityChange(e);}function onPlaybackRateChange(e){window.YoutubeInterface.onPlaybackRateChange(e);}function onError(e){window.YoutubeInterface.onError(e);}function onApiChange(e){window.YoutubeInterface.onApiChange(e);}function setCurrentSeconds(){window.YoutubeInterface.currentSeconds(player.getCurrentTime());}function sendDuration(){window.YoutubeInterface.duration(player.getDuration());}function setLog(msg){window.YoutubeInterface.logs(msg);}function onSeekTo(startSeconds){player.seekTo(startSeconds, true)}function onVideoPause(){player.pauseVideo();}function onVideoStop(){player.stopVideo();}function onVideoPlay(){player.playVideo();}function onHideControls(){setLog(\"onHideControls()\");}function loadVideo(videoId, startSeconds){setLog(videoId + \"_\" + startSeconds);player.loadVideoById(videoId, startSeconds);}function cueVideo(videoId){setLog(videoId);player.cueVideoById(videoId, 0, \"default\");player.setVolume(100)}</script></html>";
}
