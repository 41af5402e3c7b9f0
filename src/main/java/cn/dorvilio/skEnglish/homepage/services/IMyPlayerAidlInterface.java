package cn.dorvilio.skEnglish.homepage.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Control interface of PlayerServices, in the shape the AIDL tool gives (methods may throw
 * RemoteException; Stub is the Binder the service returns from onBind). The service is bound from
 * the app's own process only, so Stub has no cross-process transact code.
 */
public interface IMyPlayerAidlInterface extends IInterface {

    long getCurrentPosition() throws RemoteException;

    long getDuration() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    /**
     * The positions are the book's index in the playlist and the audio's index within that book.
     */
    void delAudio(int groupPosition, int childPosition) throws RemoteException;

    boolean play(String url) throws RemoteException;

    boolean resetPlay(String url, int groupPosition, int childPosition) throws RemoteException;

    /**
     * next and last are given the positions of the audio currently playing.
     */
    void next(int groupPosition, int childPosition) throws RemoteException;

    void last(int groupPosition, int childPosition) throws RemoteException;

    void setData(List<PlayPlayerAudioBookBean> data) throws RemoteException;

    void seekTo(long progress) throws RemoteException;

    /**
     * Local-side implementation base: a Binder that is also the interface.
     */
    abstract class Stub extends Binder implements IMyPlayerAidlInterface {

        private static final String DESCRIPTOR = "cn.dorvilio.skEnglish.homepage.services.IMyPlayerAidlInterface";

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on it returns the
            // object itself.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
