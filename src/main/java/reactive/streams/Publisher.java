package reactive.streams;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> subscriber);
}
