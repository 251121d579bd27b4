// Replacement for the SoundTouch record-and-play library's listener (not the library itself).
// Its name keeps the callers' import of the nested type as written.
package com.soundtouch;

public interface RecordAndPlay$RPListener {

	void RP_OnError();

	void RP_OnStartPlay();

	void RP_OnStartRecord();

	void RP_OnStopPlay();

	void RP_OnStopRecord();
}
