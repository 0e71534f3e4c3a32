/*
 * Plays two short sounds through one lazily built SoundPool; each play call first makes sure the
 * pool and both samples are loaded.
 */
package app.share

import android.media.AudioAttributes
import android.media.SoundPool
import com.work.home.R
import briveren.http.BriveRen

object SoundPlayer {
    private  var soundPool: SoundPool? = null
    private  var closeSoundId = 0
    private  var loadingSoundId = 0
     fun loadSounds() {
        // Builds the pool only once; later calls keep the existing pool and sound ids.
        if(soundPool==null) {
            val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
            soundPool = SoundPool.Builder()
                .setMaxStreams(16)
                .setAudioAttributes(attributes)
                .build()
            closeSoundId = soundPool!!.load(BriveRen.getContext(), R.raw.close_today_bill, 1)
            loadingSoundId = soundPool!!.load(BriveRen.getContext(), R.raw.today_bill_loading, 1)
        }
    }

     fun playCloseSound() {
        loadSounds()
        // Plays at half volume on both channels, priority 1, no loop, normal rate; a sample still
        // loading on the first call may not sound.
        soundPool?.play(closeSoundId, 0.5F, 0.5F, 1, 0, 1.0F)
    }

     fun playLoadingSound() {
        loadSounds()
        soundPool?.play(loadingSoundId, 0.5F, 0.5F, 1, 0, 1.0F)
    }
}
